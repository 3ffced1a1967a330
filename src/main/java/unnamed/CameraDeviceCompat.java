/*
 * Wraps a camera2 CameraDevice and passes session configuration to one of four implementations.
 * The implementation is picked once, in the constructor, from the running SDK level, and kept for
 * the life of the object. A nested StateCallback hands each device state event to a supplied
 * Executor rather than running it on the thread that called it.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraDeviceCompat {
   /**
    * Set once in the constructor; every configure call goes through it.
    */
   private final CameraDeviceCompat.SessionOperations impl;

   private CameraDeviceCompat(CameraDevice camerax, Handler hndlr) {
      int ver = Build.VERSION.SDK_INT;
      // The checks run from the highest level down and the first match wins: SDK 30 takes the 28
      // branch, SDK 25 the 24 branch, and anything below 23 the base one. Only the API 28 branch
      // does not receive the handler.
      if (ver >= 28) {
         this.impl = new CameraDeviceApi28Impl(camerax);
      } else if (ver >= 24) {
         this.impl = CameraDeviceApi24Impl.create(camerax, hndlr);
      } else if (ver >= 23) {
         this.impl = CameraDeviceApi23Impl.create(camerax, hndlr);
      } else {
         this.impl = CameraDeviceBaseImpl.create(camerax, hndlr);
      }

   }

   /**
    * This is the only way to get an instance, because the constructor is private.
    */
   public static CameraDeviceCompat create(CameraDevice device, Handler handler) {
      return new CameraDeviceCompat(device, handler);
   }

   /**
    * Any CameraAccessCompatException from the chosen implementation goes straight to the caller.
    */
   public void configure(SessionConfig config) throws CameraAccessCompatException {
      this.impl.configure(config);
   }

   interface SessionOperations {
      void configure(SessionConfig config) throws CameraAccessCompatException;
   }

    /**
     * Each callback method queues a task on the executor and returns at once. The wrapped callback
     * then runs on whatever thread the executor uses, so its handlers cannot assume the camera's
     * own thread.
     */
    static final class ExecutorStateCallback extends CameraDevice.StateCallback {

        final CameraDevice.StateCallback callback;
        private final Executor executor;

        ExecutorStateCallback(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onClosed(final CameraDevice camera) {
            this.executor.execute(() -> notifyClosed(camera));
        }

        @Override
        public void onDisconnected(final CameraDevice camera) {
            this.executor.execute(() -> notifyDisconnected(camera));
        }

        @Override
        public void onError(final CameraDevice camera, final int error) {
            this.executor.execute(() -> notifyError(camera, error));
        }

        @Override
        public void onOpened(final CameraDevice camera) {
            this.executor.execute(() -> notifyOpened(camera));
        }

        private void notifyClosed(CameraDevice camera) {
            this.callback.onClosed(camera);
        }

        private void notifyDisconnected(CameraDevice camera) {
            this.callback.onDisconnected(camera);
        }

        private void notifyError(CameraDevice camera, int error) {
            this.callback.onError(camera, error);
        }

        private void notifyOpened(CameraDevice camera) {
            this.callback.onOpened(camera);
        }

    }
}
