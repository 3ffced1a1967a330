/*
 * Helpers for binding text to a TextView: reading it as a string, setting it only when the content
 * really changes, and installing one combined text watcher in place of the previous one.
 * setTextWatcher builds its watcher from up to four optional callbacks and gets the earlier
 * watcher for the view back from ListenerTracker.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextUtils2 {

    public static String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Compares two sequences char by char; two nulls are equal, one null differs. "abc" and a
     * builder holding "abc" are equal, while "abc" and "abd" differ at index 2.
     */
    private static boolean contentsDiffer(CharSequence charSequence, CharSequence charSequence2) {
        if ((charSequence == null) != (charSequence2 == null)) {
            return true;
        }
        if (charSequence == null) {
            return false;
        }
        int length = charSequence.length();
        if (length != charSequence2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (charSequence.charAt(i) != charSequence2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView textView, CharSequence charSequence) {
        CharSequence text = textView.getText();
        // Skipping an unchanged value avoids a setText call, which would fire the view's text
        // watchers again.
        if (charSequence == text) {
            return;
        }
        // Null and empty text count as equal: null new text on an empty view changes nothing.
        if (charSequence != null || text.length() != 0) {
            // Styled (Spanned) input is compared with equals rather than by characters alone;
            // plain input counts as unchanged when its characters match, whatever its class.
            if (charSequence instanceof Spanned) {
                if (charSequence.equals(text)) {
                    return;
                }
            } else if (!contentsDiffer(charSequence, text)) {
                return;
            }
            textView.setText(charSequence);
        }
    }

    public static void setTextWatcher(TextView textView, final BeforeTextChangedListener beforeTextChangedListener, final OnTextChangedListener onTextChangedListener, final AfterTextChangedListener afterTextChangedListener, final RemarksUpdater remarksUpdater) {
        TextWatcher textWatcher = null;
        // A watcher is built only if at least one callback is given; with all four null,
        // textWatcher stays null and the old watcher is only removed.
        if (beforeTextChangedListener != null || afterTextChangedListener != null || onTextChangedListener != null || remarksUpdater != null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    BeforeTextChangedListener beforeTextChangedListener2 = beforeTextChangedListener;
                    if (beforeTextChangedListener2 != null) {
                        beforeTextChangedListener2.beforeTextChanged(charSequence, i, i2, i3);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The listener runs before remarksUpdater.onChange, so the updater runs after
                    // the listener has seen the change.
                    OnTextChangedListener onTextChangedListener2 = onTextChangedListener;
                    if (onTextChangedListener2 != null) {
                        onTextChangedListener2.onTextChanged(charSequence, i, i2, i3);
                    }
                    RemarksUpdater remarksUpdater2 = remarksUpdater;
                    if (remarksUpdater2 != null) {
                        remarksUpdater2.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    AfterTextChangedListener afterTextChangedListener2 = afterTextChangedListener;
                    if (afterTextChangedListener2 != null) {
                        afterTextChangedListener2.afterTextChanged(editable);
                    }
                }
            };
        }
        // Swap the previously tracked watcher for the new one
        TextWatcher textWatcher2 = ListenerTracker.track(textView, textWatcher, BindingIds.textWatcher);
        // The old watcher is removed before the new one is added, so rebinding does not leave two
        // watchers attached.
        if (textWatcher2 != null) {
            textView.removeTextChangedListener(textWatcher2);
        }
        if (textWatcher != null) {
            textView.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Interfaces mirroring the TextWatcher methods so callers can pass only the callbacks they
     * need.
     */
    public interface AfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }

    public interface BeforeTextChangedListener {
        void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3);
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence charSequence, int i, int i2, int i3);
    }
}
