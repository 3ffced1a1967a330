package unnamed;

/**
 * Base of the app's stand-alone screens (outside the dashboard host); it has the toolbar,
 * title and state handling of {@link BaseActivity}.
 */
public class AppBaseActivity extends BaseActivity {
}
