/*
 * Pastes clip content into a TextView's Editable as text. onReceiveContent returns payloads with
 * source 2 untouched. For any other payload, getClipText converts each clip item with the API 16+
 * coercer or the older one, depending on the SDK level. The first non-null text replaces the
 * current selection, and each later one is appended at the cursor after a newline. Flag bit 1 of
 * the payload flags makes both coercers return plain strings with the spans dropped.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ClipContentReceiver implements ReceiveContentListener {

    private static CharSequence getClipText(Context context, ClipData.Item item, int flags) {
        return Build.VERSION.SDK_INT >= 16
                ? ApiClipCoercer.coerceTextApi16(context, item, flags)
                : LegacyClipCoercer.coerceTextLegacy(context, item, flags);
    }

    private static void replaceSelection(Editable content, CharSequence newCharSequences) {
        int selectionStart = Selection.getSelectionStart(content);
        int selectionEnd = Selection.getSelectionEnd(content);
        // Offsets are ordered and clamped at 0, so a backward selection 7..3 becomes 3..7 and a
        // missing selection of -1 becomes 0.
        int startOffset = Math.max(0, Math.min(selectionStart, selectionEnd));
        int endOffset = Math.max(0, Math.max(selectionStart, selectionEnd));
        // Putting the cursor at the end of the range first makes it sit after the new text once
        // replace runs, which is where later items are inserted.
        Selection.setSelection(content, endOffset);
        content.replace(startOffset, endOffset, newCharSequences);
    }

    @Override
    public ContentPayload onReceiveContent(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Returning the payload unchanged reports that none of it was consumed.
        if (payload.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText = getClipText(context, clip.getItemAt(i), flags);
            if (itemText != null) {
                // Later items go after a newline at the cursor; items that coerce to null are
                // skipped and add no separator.
                if (didFirst) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                } else {
                    replaceSelection(editable, itemText);
                    didFirst = true;
                }
            }
        }
        // Returning null reports that the whole payload was consumed.
        return null;
    }

    private static final class ApiClipCoercer {

    // Flag bit 1 requests plain text
    static CharSequence coerceTextApi16(Context context, ClipData.Item item, int flags) {
            if (((flags & 1) != 0)) {
                CharSequence text = item.coerceToText(context);
                return text instanceof Spanned ? text.toString() : text;
            }
            return item.coerceToStyledText(context);
        }
    }

    private static final class LegacyClipCoercer {

    static CharSequence coerceTextLegacy(Context context, ClipData.Item item, int flags) {
            CharSequence text = item.coerceToText(context);
            if (
                    ((flags & 1) != 0)
                            && text instanceof Spanned) {
                return text.toString();
            }
            return text;
        }
    }
}
