/*
 * Adapts the platform CameraManager to the CameraManagerCompat.Impl interface, taking callbacks
 * paired with an Executor. Availability callbacks are wrapped in ExecutorAvailabilityCallback
 * objects kept in a map inside CallbackHolder, so unregistering finds the very wrapper that was
 * registered. Every platform call that takes a Handler gets the holder's Handler, and
 * CameraAccessException is rethrown as CameraAccessExceptionCompat.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class CameraManagerCompatImpl implements CameraManagerCompat.Impl {
    final CameraManager cameraManager;
    /**
     * Each method casts this to CallbackHolder, so the constructor must be given one; create does
     * so.
     */
    final Object callbackHolder;

    CameraManagerCompatImpl(Context context, Object holder) {
        // "camera" is the value of Context.CAMERA_SERVICE.
        this.cameraManager = (CameraManager) context.getSystemService("camera");
        this.callbackHolder = holder;
    }

    static CameraManagerCompatImpl create(Context context, Handler handler) {
        return new CameraManagerCompatImpl(context, new CallbackHolder(handler));
    }

    @Override
    public void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback availabilityCallback) {
        CameraManagerCompat.ExecutorAvailabilityCallback wrapper;
        // The executor is checked even when the callback is null.
        if (executor == null) {
            throw new IllegalArgumentException("executor was null");
        }
        CallbackHolder holder = (CallbackHolder) this.callbackHolder;
        if (availabilityCallback == null) {
            wrapper = null;
        } else {
            // The map lock covers lookup and insert together, so two threads registering the same
            // callback end up with one wrapper.
            synchronized (holder.callbacks) {
                wrapper = holder.callbacks.get(availabilityCallback);
                // A callback already registered keeps its first wrapper, and with it the executor
                // given the first time; the new executor is then not used.
                if (wrapper == null) {
                    wrapper = new CameraManagerCompat.ExecutorAvailabilityCallback(executor, availabilityCallback);
                    holder.callbacks.put(availabilityCallback, wrapper);
                }
            }
        }
        // A null callback leaves wrapper null, and null is handed to the platform as is.
        this.cameraManager.registerAvailabilityCallback(wrapper, holder.handler);
    }

    @Override
    public void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback availabilityCallback) {
        CameraManagerCompat.ExecutorAvailabilityCallback wrapper;
        if (availabilityCallback == null) {
            wrapper = null;
        } else {
            CallbackHolder holder = (CallbackHolder) this.callbackHolder;
            // Removal takes the same lock as registration; an unknown callback yields null.
            synchronized (holder.callbacks) {
                wrapper = holder.callbacks.remove(availabilityCallback);
            }
        }
        // Only a wrapper found in the map is disabled; the platform call below runs even when
        // wrapper is null.
        if (wrapper != null) {
            wrapper.disable();
        }
        this.cameraManager.unregisterAvailabilityCallback(wrapper);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return this.cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            // Converting here keeps the platform exception type out of callers' signatures.
            throw CameraAccessExceptionCompat.fromCameraAccessException(e);
        }
    }

    @Override
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback stateCallback) throws CameraAccessExceptionCompat {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(stateCallback);
        // The platform receives this wrapper rather than stateCallback, together with the holder's
        // Handler.
        CameraDeviceCompat.ExecutorStateCallback executorStateCallback = new CameraDeviceCompat.ExecutorStateCallback(executor, stateCallback);
        CallbackHolder holder = (CallbackHolder) this.callbackHolder;
        try {
            this.cameraManager.openCamera(cameraId, executorStateCallback, holder.handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.fromCameraAccessException(e);
        }
    }

    @Override
    public String[] getCameraIdList() throws CameraAccessExceptionCompat {
        try {
            return this.cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.fromCameraAccessException(e);
        }
    }

    /**
     * Shared state for one CameraManagerCompatImpl: the callback-to-wrapper map, guarded by its
     * own monitor, and the Handler passed to the platform calls.
     */
    static final class CallbackHolder {
        final Map<CameraManager.AvailabilityCallback, CameraManagerCompat.ExecutorAvailabilityCallback> callbacks = new HashMap<>();
        final Handler handler;

        CallbackHolder(Handler handler) {
            this.handler = handler;
        }
    }
}
