/*
 * Wraps another KeyListener and forwards every call to it unchanged, except key-down, which goes
 * to an EmojiKeyHandler first. The one-argument constructor supplies a default handler; the
 * two-argument one lets a caller pass its own.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

final class EmojiKeyListener implements KeyListener {
    private final KeyListener delegate;
    private final EmojiKeyHandler handler;

    public static class EmojiKeyHandler {
        public boolean handleKeyDown(Editable content, int keyCode, KeyEvent event) {
            return androidx.emoji2.text.d.f(content, keyCode, event);
        }
    }

    EmojiKeyListener(KeyListener delegate) {
        this(delegate, new EmojiKeyHandler());
    }

    EmojiKeyListener(KeyListener delegate, EmojiKeyHandler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }

    public void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    public int getInputType() {
        return this.delegate.getInputType();
    }

    /**
     * Short-circuit OR: when the handler reports the key as handled, the delegate never sees that
     * key-down; otherwise the delegate's result is returned.
     */
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        return this.handler.handleKeyDown(content, keyCode, event) || this.delegate.onKeyDown(view, content, keyCode, event);
    }

    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return this.delegate.onKeyOther(view, content, event);
    }

    public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, content, keyCode, event);
    }
}
