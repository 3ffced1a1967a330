/*
 * Holds a LiveData that receives the process-wide CameraX provider. The first getCameraProvider
 * call creates the LiveData, requests the provider future and registers a listener on the main
 * executor. When the future completes, the listener copies the result into the LiveData, and every
 * later call returns that same LiveData instance.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutionException;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraXViewModel extends AndroidViewModel {
  static {
    new Companion();
  }

  private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

  public CameraXViewModel(final Application application) {
    super(application);
  }

  /**
   * Runs only as the future's listener, so get() returns without blocking. If the future failed or
   * the thread was interrupted, the error is logged and the LiveData keeps no value.
   */
  private static final void onCameraProviderReady(
          final ListenableFuture<ProcessCameraProvider> cameraProviderFuture,
          final CameraXViewModel viewModel
  ) {
    try {
      Object providerResult = cameraProviderFuture.get();
      ProcessCameraProvider result = (ProcessCameraProvider) providerResult;
      MutableLiveData<ProcessCameraProvider> liveData = viewModel.cameraProviderLiveData;
      // setValue must run on the main thread, which the main executor used for the listener
      // ensures.
      liveData.setValue(result);
    } catch (ExecutionException e) {
      Log.e("CameraXViewModel", "Unhandled exception", e);
    } catch (InterruptedException e) {
      Log.e("CameraXViewModel", "Unhandled exception", e);
    }
  }

  public final MutableLiveData<ProcessCameraProvider> getCameraProvider() {
    if (this.cameraProviderLiveData == null) {
      this.cameraProviderLiveData = new MutableLiveData<>();
      ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this.getApplication());
      Log.e("CameraXViewModel", "Unhandled exception : " + String.valueOf(getApplication()));
      CameraXViewModel viewModel = this;
      // Publishes the provider once the future completes on the main thread
      cameraProviderFuture.addListener(() -> onCameraProviderReady(cameraProviderFuture, viewModel),
              ContextCompat.getMainExecutor(this.getApplication()));
    }

    return this.cameraProviderLiveData;
  }

  public static final class Companion {
    private Companion() {
    }

  }
}
