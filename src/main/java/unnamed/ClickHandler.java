package unnamed;

import android.view.View;

/**
 * Click listener used by the bindings: forwards each click to the binding with the id the binding
 * gave it, so one binding can serve several views.
 */
public final class ClickHandler implements View.OnClickListener {

    private final Listener mListener;
    private final int mSourceId;

    /**
     * Creates a listener that reports clicks to {@code listener} under {@code sourceId}.
     */
    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg0) {
        mListener.onClick(mSourceId, callbackArg0);
    }

    /**
     * Receives the clicks together with the source id.
     */
    public interface Listener {
        /**
         * Called when the view registered under {@code sourceId} is clicked.
         */
        void onClick(int sourceId, View callbackArg0);
    }
}
