package unnamed;

/**
 * Adds a single no-argument onAction to MessageUtils.DialogCallback.
 */
public interface ActionCallback extends MessageUtils.DialogCallback {
    void onAction();
}
