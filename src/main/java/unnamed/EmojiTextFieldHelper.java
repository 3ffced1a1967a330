/*
 * Adds emoji handling to an EditText. On API 19 and newer it installs a text watcher and an
 * editable factory and wraps the key listener and input connection; below 19 everything passes
 * through unchanged. Callers route their key listener and input connection through the wrap
 * methods and toggle handling with setEmojiEnabled, which reaches the watcher only on newer
 * devices.
 */
package unnamed;

import android.os.Build;
import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiTextFieldHelper
{

    private final DisabledEmojiHelper helper;

    public EmojiTextFieldHelper(EditText editText, boolean enabledByDefault)
    {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        // The helper is chosen once here; the API level cannot change while the app runs.
        if(Build.VERSION.SDK_INT < 19)
            helper = new DisabledEmojiHelper();
        else
            helper = new EmojiEnabledHelper(editText, enabledByDefault);
    }

    public KeyListener wrapKeyListener(KeyListener keyListener)
    {
        return helper.wrapKeyListener(keyListener);
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo)
    {
        // A null input connection returns null without reaching the helper.
        if(inputConnection == null)
        {
            return null;
        } else
        {
            InputConnection resultInputConnection = helper.wrapInputConnection(inputConnection, editorInfo);
            return resultInputConnection;
        }
    }

    public void setEmojiEnabled(boolean emojiEnabled)
    {
        helper.setEmojiEnabled(emojiEnabled);
    }

    private static class EmojiEnabledHelper extends DisabledEmojiHelper
    {

        private final EditText editText;
        private final EmojiTextWatcher watcher;

        @Override
        KeyListener wrapKeyListener(KeyListener keyListener)
        {
            // Returning an already wrapped listener keeps repeated calls from nesting wrappers; a
            // null listener stays null.
            if(keyListener instanceof EmojiKeyListener)
                return keyListener;
            if(keyListener == null)
                return null;
            else
                return new EmojiKeyListener(keyListener);
        }

        @Override
        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo)
        {
            // Same guard as for key listeners, so a connection is wrapped only once.
            if(inputConnection instanceof EmojiInputConnection)
            {
                return inputConnection;
            } else
            {
                InputConnection resultInputConnection = new EmojiInputConnection(editText, inputConnection, editorInfo);
                return resultInputConnection;
            }
        }

        @Override
        void setEmojiEnabled(boolean enabled)
        {
            watcher.setEnabled(enabled);
        }

        EmojiEnabledHelper(EditText editText, boolean enabledByDefault)
        {
            this.editText = editText;
            watcher = new EmojiTextWatcher(editText, enabledByDefault);
            // The watcher and the editable factory are attached when the helper is built, before
            // any typing; the enabled flag only switches the watcher.
            editText.addTextChangedListener(watcher);
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }
    }

    /**
     * Pass-through base that returns its inputs and ignores the enabled flag; used directly below
     * API 19 and overridden by EmojiEnabledHelper.
     */
    static class DisabledEmojiHelper
    {

        KeyListener wrapKeyListener(KeyListener keyListener)
        {
            return keyListener;
        }

        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo)
        {
            return inputConnection;
        }

        void setEmojiEnabled(boolean flag)
        {
        }
    }

}
