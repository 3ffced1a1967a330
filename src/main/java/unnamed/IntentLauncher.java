/*
 * Starts an Intent through a launcher built from the host and hands the outcome to one listener,
 * along with the request code it was launched under. prepareLauncher must run before launch,
 * because launch uses the launcher field, and a listener must be set before a result is
 * dispatched.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResult;

public class IntentLauncher extends ResultLauncherBase<Intent, ActivityResult> {

    public interface ResultListener {

        void onResult(int requestCode, int result, Intent intent);
    }

    private ResultListener listener;
    private ContractLauncher<Intent, ActivityResult> launcher;

    public IntentLauncher(ActivityHost host) {
        super(host);
    }

    @Override
    public void prepareLauncher() {
        launcher = ContractLauncher.create(host);
    }

    @Override
    public void dispatchResult() {
        // The status passed on is the result's own code, whether or not the result carries an
        // Intent.
        Intent resultIntent = result.getData();
        listener.onResult(getRequestCode(),
                result.getResultCode(), resultIntent);
    }

    /**
     * The code and Intent go into the inherited fields first, so dispatchResult can report them
     * when the result comes back.
     */
    public void launch(Intent intent, int request_code) {
        requestCode = request_code;
        input = intent;
        launcher.launch(intent, this);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
