/*
 * Captures a photo into a caller-supplied Uri through the TakePicture contract and reports the
 * outcome to a Listener. start() must run before setResult, which needs the registered picker, and
 * setListener before finish; finish turns a true output into RESULT_OK and false into
 * RESULT_CANCELED, passing the stored request code and Uri.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

public class UriPickerTask extends ResultLauncherBase<Uri, Boolean> {
    private ContractLauncher<Uri, Boolean> picker;

    private Listener listener;

    public UriPickerTask(ActivityHost activity) {
        super(activity);
    }

    public interface Listener {
        void onImageSelected(int resultCode, int requestCode, Uri u);
    }

    @Override
    public void start() {
        picker = ContractLauncher.register(
                host, new androidx.activity.result.contract.ActivityResultContracts.TakePicture(), this);
    }

    @Override
    public void finish() {
        listener.onImageSelected(
                output.booleanValue() ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                getRequestCode(), getInput());
    }

    public void setResult(Uri uri, int requestCode) {
        this.requestCode = requestCode;
        input = uri;

        picker.launch(uri, this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
