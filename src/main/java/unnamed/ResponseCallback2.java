package unnamed;

/**
 * Callback that receives ActionData events, extending BaseCallback.
 */
public interface ResponseCallback2 extends BaseCallback {

    void onEvent(ActionData actionData);

}
