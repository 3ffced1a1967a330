package unnamed;

import com.lantalio.productsfa.main.SFAApplication;

/**
 * The application component's injection point for SFAApplication; the application calls it
 * once from onCreate, before its own startup code runs.
 */
public interface ApplicationInjector {

    /**
     * Sets the application's injected members.
     */
    void injectApplication(SFAApplication application);
}
