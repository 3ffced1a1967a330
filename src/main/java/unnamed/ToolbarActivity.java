package unnamed;

/**
 * Base of screens that set their toolbar up in one call.
 */
public class ToolbarActivity extends BaseActivity {

    /**
     * Makes the layout's toolbar the action bar; showBack shows its up arrow.
     */
    protected void setupToolbar(boolean showBack) {
        initToolbar();
        setHomeButtonEnabled(showBack);
    }
}
