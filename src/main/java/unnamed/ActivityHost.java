package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The activity or fragment that starts other screens for a result.
 */
public final class ActivityHost {

    private final ActivityResultCaller caller;

    /** Creates an instance. */
    public ActivityHost(ActivityResultCaller caller) {
        this.caller = caller;
    }

    /**
     * Registers contract with the host; must run while the host is being created.
     */
    public <I, O> ActivityResultLauncher<I> register(ActivityResultContract<I, O> contract,
                                                     ActivityResultCallback<O> callback) {
        return caller.registerForActivityResult(contract, callback);
    }
}
