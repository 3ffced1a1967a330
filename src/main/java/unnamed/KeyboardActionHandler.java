/*
 * Routes keys from a KeyboardView into whichever EditText the activity has focused at that moment,
 * and ignores keys when focus is elsewhere. onKey edits the field's Editable from its current
 * selection, and onText inserts a whole string at the cursor.
 */
package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Types the keys of the in-app number keyboard into the field that has focus: digits are inserted
 * at the cursor, DEL removes the character before it (or the selection) and OK moves the focus on.
 */
public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    private static final String TAG = "KeyboardActionHandler";

    /**
     * Focus is looked up on every key, not cached, so keys follow the user from field to field.
     */
    private final Activity activity;

    /**
     * @param activity the activity whose focused field receives the keys
     */
    public KeyboardActionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        View focused = activity.getCurrentFocus();
        if (!(focused instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focused;
        Editable editable = editText.getText();
        // The selection getters give -1 when the field has no selection, so clamping to 0 keeps
        // the Editable indexes from going negative.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start != end) {
                // A selection dragged backwards has start past end, so min and max order it: start
                // 5 and end 2 deletes 2 to 5.
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // With no selection one character before the cursor goes, and at position 0
                // nothing happens.
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // When no field lies below, focus is cleared and editing ends.
            View next = editText.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                next.requestFocus();
            } else {
                editText.clearFocus();
            }
        } else {
            // Any other code is taken as a character that replaces the selection, or is inserted
            // when start equals end: "12345" with 2 to 4 selected and key '9' becomes "1295".
            editable.replace(Math.min(start, end), Math.max(start, end), Character.toString((char) primaryCode));
        }
    }

    /**
     * Press, release and swipe callbacks are required by the listener interface and do nothing
     * here.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            EditText editText = (EditText) focused;
            // Unlike onKey, this inserts at the selection start and keeps any selected text.
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
