/*
 * Keeps the Application given at construction; getApplication returns it cast unchecked to the
 * caller's chosen subtype, so a mismatch throws ClassCastException at assignment.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.ViewModel;

public class ApplicationViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    private Application application;

    public ApplicationViewModel(Application application) {
        this.application = application;
    }

  public <T extends Application> T getApplication() {
        return (T) application;
    }
}
