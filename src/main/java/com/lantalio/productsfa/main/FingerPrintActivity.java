package com.lantalio.productsfa.main;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantalio.productsfa.avl.R;

import unnamed.FingerprintAuthHelper;

/**
 * Asks the device's fingerprint sensor to confirm the saved user. It finishes with RESULT_OK and
 * a result intent once a finger is recognised, and with RESULT_CANCELED when the sensor reports
 * an error, has no fingerprint enrolled, or the user cancels.
 */
public class FingerPrintActivity extends AppCompatActivity
        implements FingerprintAuthHelper.FingerprintListener {

    private static final String TAG = FingerPrintActivity.class.getSimpleName();
    /** Set to true in the result intent when the fingerprint was recognised. */
    public static final String EXTRA_AUTHENTICATED = "fingerprint_authenticated";

    private FingerprintAuthHelper authHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        ImageView icon = findViewById(R.id.fingerprint_icon);
        TextView status = findViewById(R.id.fingerprint_status);
        findViewById(R.id.fingerprint_cancel).setOnClickListener(view -> onErrorTimeout());
        FingerprintManager fingerprintManager =
                (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        authHelper = new FingerprintAuthHelper(fingerprintManager, icon, status, this);
        if (!authHelper.isFingerprintAvailable()) {
            status.setText(R.string.fingerprint_unavailable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        authHelper.authenticate(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        authHelper.cancelAuthentication();
    }

    @Override
    public void onErrorTimeout() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSuccessTimeout() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_AUTHENTICATED, true));
        finish();
    }
}
