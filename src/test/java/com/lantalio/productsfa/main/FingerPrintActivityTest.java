/*
 * Checks that a fingerprint the system accepts makes FingerPrintActivity finish the screen with
 * RESULT_OK. Robolectric's fingerprint shadow is set to report hardware and one enrolled finger,
 * and success is then signalled through that shadow.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Runs under a plain Application, so the app's own Application class is not created for this
 * check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerPrintActivityTest {

    @Test
    public void recognisedFingerConfirmsTheUser() {
        ShadowFingerprintManager sensor = enrolledSensor();
        ActivityController<FingerPrintActivity> controller =
                Robolectric.buildActivity(FingerPrintActivity.class).setup();

        sensor.authenticationSucceeds();
        // Moves the main looper's clock forward 1300 ms and runs whatever falls due, so delayed
        // work after the success has run before the result is read.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    /**
     * Sets the shadow of the system fingerprint service to report that hardware is present and one
     * fingerprint is enrolled.
     */
    private static ShadowFingerprintManager enrolledSensor() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(manager);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }
}
