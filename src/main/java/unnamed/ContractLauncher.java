package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * A contract registered with a host; each launch hands its result to the call that launched it.
 *
 * @param <I> what is launched
 * @param <O> what comes back
 */
public final class ContractLauncher<I, O> {

    private final ActivityResultLauncher<I> launcher;
    private ResultLauncherBase<I, O> pending;

    private ContractLauncher(ActivityHost host, ActivityResultContract<I, O> contract, ResultLauncherBase<I, O> callback) {
        this.pending = callback;
        this.launcher = host.register(contract, output -> {
            if (pending != null) {
                pending.onResult(output);
            }
        });
    }

    /**
     * Registers a start-activity-for-result contract with host.
     */
    public static ContractLauncher<Intent, ActivityResult> create(ActivityHost host) {
        return new ContractLauncher<>(host, new ActivityResultContracts.StartActivityForResult(), null);
    }

    /**
     * Registers contract with host; results go to callback unless a launch names another.
     */
    public static <I, O> ContractLauncher<I, O> register(ActivityHost host, ActivityResultContract<I, O> contract,
                                                         ResultLauncherBase<I, O> callback) {
        return new ContractLauncher<>(host, contract, callback);
    }

    /**
     * Launches input; its result goes to callback.
     */
    public void launch(I input, ResultLauncherBase<I, O> callback) {
        pending = callback;
        launcher.launch(input);
    }
}
