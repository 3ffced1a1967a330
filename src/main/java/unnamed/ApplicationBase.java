package unnamed;

import android.app.Application;

/**
 * The application's base class. It keeps the running application so that helpers without a
 * context of their own (AppSupport) can reach it.
 */
public class ApplicationBase extends Application {

    private static ApplicationBase instance;

    /**
     * Returns the running application, or null before it has been created.
     */
    public static ApplicationBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
