package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The message helpers of {@link MessageUtils} under the name some screens use, plus a snackbar
 * that reports when it is gone.
 */
public class SnackbarUtil extends MessageUtils {

    private SnackbarUtil() {
    }

    /**
     * Told when a snackbar has been dismissed.
     */
    public interface DismissCallback {

        /** Called once the snackbar is gone. */
        void onDismissed();
    }

    /** Answers of a dialog. */
    public interface DialogListener extends DialogCallback {
    }

    /** Answers of an action dialog. */
    public interface ActionListener extends DialogCallback {
    }

    /**
     * Shows message in a snackbar on view and calls callback when it is dismissed.
     */
    public static void showSnackbarWithCallback(Context context, View view, String message, int duration,
                                                DismissCallback callback) {
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, String.valueOf(message), duration);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        snackbar.show();
    }

    /** Shows an alert with title and message and an OK button. */
    public static void showWarning(Context context, String title, String message) {
        showAlertDialog(context, title, message);
    }

    /** Shows an alert with title and message and an OK button. */
    public static void showMessageDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message);
    }
}
