package unnamed;

/**
 * Adds a single no-argument onAction to BaseCallback.
 */
public interface ActionCallback extends BaseCallback {
    void onAction();
}
