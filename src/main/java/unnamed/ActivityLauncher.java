package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts screens for a result and reports each result with the request code it was started
 * with. Create it while the activity or fragment is being created.
 *
 * @param <I> what is launched
 * @param <O> what comes back
 */
public class ActivityLauncher<I, O> {

    private final ResultLauncherBase<I, O> call;

    /**
     * Uses the call the mapper makes (for example an {@link IntentLauncher}).
     */
    public ActivityLauncher(RequestMapper<I, O> mapper, ActivityResultCaller caller) {
        this.call = mapper.createCall(new ActivityHost(caller));
        this.call.prepareLauncher();
    }

    /**
     * Uses contract directly; an {@link ActivityResult} output is reported with its result code
     * and data, any other output as RESULT_OK without data.
     */
    public ActivityLauncher(ActivityResultContract<I, O> contract, ActivityResultCaller caller) {
        this.call = new ContractCall<>(new ActivityHost(caller), contract);
        this.call.prepareLauncher();
    }

    /**
     * Launches input; listener gets the result with requestCode.
     */
    public void launch(I input, int requestCode, IntentLauncher.ResultListener listener) {
        if (call instanceof IntentLauncher) {
            IntentLauncher intentLauncher = (IntentLauncher) call;
            intentLauncher.setListener(listener);
            intentLauncher.launch((Intent) input, requestCode);
        } else {
            ContractCall<I, O> contractCall = (ContractCall<I, O>) call;
            contractCall.listener = listener;
            contractCall.launch(input, requestCode);
        }
    }

    private static final class ContractCall<I, O> extends ResultLauncherBase<I, O> {

        private final ActivityResultContract<I, O> contract;
        private ContractLauncher<I, O> launcher;
        private IntentLauncher.ResultListener listener;

        ContractCall(ActivityHost host, ActivityResultContract<I, O> contract) {
            super(host);
            this.contract = contract;
        }

        @Override
        public void prepareLauncher() {
            launcher = ContractLauncher.register(host, contract, this);
        }

        void launch(I input, int requestCode) {
            this.input = input;
            this.requestCode = requestCode;
            launcher.launch(input, this);
        }

        @Override
        public void dispatchResult() {
            if (listener == null) {
                return;
            }
            if (result instanceof ActivityResult) {
                ActivityResult activityResult = (ActivityResult) result;
                listener.onResult(requestCode, activityResult.getResultCode(), activityResult.getData());
            } else {
                listener.onResult(requestCode, android.app.Activity.RESULT_OK, null);
            }
        }
    }
}
