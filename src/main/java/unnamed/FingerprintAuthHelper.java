/*
 * Runs fingerprint authentication through FingerprintManager and shows its progress on an icon and
 * a status text, then tells a listener after a short delay. authenticate starts a request only
 * when a manager exists, the hardware is detected and fingerprints are enrolled. Failure and help
 * callbacks show an error, and the idle hint is restored 1600 ms later. An error callback also
 * calls onErrorTimeout after 1600 ms, unless cancelAuthentication stopped the request. Success
 * cancels any pending hint reset, shows the success state and calls onSuccessTimeout after 1300
 * ms.
 */
package unnamed;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

/**
 * The annotation only affects lint, not runtime behaviour, so callers must avoid using this class
 * below API 23.
 */
@TargetApi(23)
public class FingerprintAuthHelper extends FingerprintManager.AuthenticationCallback {
    public interface FingerprintListener {
        void onErrorTimeout();

        void onSuccessTimeout();
    }

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView statusText;
    private final FingerprintListener listener;
    private CancellationSignal cancellationSignal;
    /**
     * Set by cancelAuthentication so that an error arriving after our own cancel shows nothing and
     * does not call the listener. authenticate clears it for each new attempt.
     */
    private boolean cancelled;
    /**
     * Puts back the idle look: red text, the hint string and the default icon. showError posts it,
     * and success removes it.
     */
    private Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.red, null));

            statusText.setText(statusText.getResources().getString(R.string.fingerprint_hint));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    public FingerprintAuthHelper(FingerprintManager fingerprintManager,
                          ImageView icon, TextView errorTextView, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = errorTextView;
        this.listener = listener;
    }

    private void showError(CharSequence errorMessage) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(errorMessage);
        statusText.setTextColor(
                statusText.getResources().getColor(R.color.color_prod_txt, null));
        // Removing the runnable first means repeated errors restart the delay. For example, errors
        // at 0 ms and 1000 ms bring the hint back at 2600 ms, not at 1600 ms.
        statusText.removeCallbacks(resetHintRunnable);
        statusText.postDelayed(resetHintRunnable, 1600);
    }

    public boolean isFingerprintAvailable() {
        // If the manager is null, this returns false without calling either hardware check.
        return fingerprintManager != null &&
                fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAvailable()) {
            return;
        }
        // Each attempt gets its own signal, kept so that cancelAuthentication can stop exactly
        // this request.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager
                .authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        icon.setImageResource(R.drawable.ic_fp_40px);

    }

    public void cancelAuthentication() {
        // Calling this before authenticate, or a second time, does nothing because the signal is
        // null.
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // Uses the same 1600 ms delay as the hint reset, so the error text stays visible until
            // the listener is told.
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorTimeout();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // An unrecognised finger only shows an error. The request keeps listening, and the
        // listener is not called.
        showError(icon.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Stops the reset runnable from a recent error from overwriting the success message.
        statusText.removeCallbacks(resetHintRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(statusText.getResources().getColor(R.color.red,
                null));
        statusText.setText(statusText.getResources().getString(R.string.success_dialog));
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessTimeout();
            }
        }, 1300);

    }
}
