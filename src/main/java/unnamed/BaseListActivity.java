/*
 * Declares no members of its own, so it behaves exactly as BaseScreen.
 */
package unnamed;

public class BaseListActivity extends BaseScreen {
}
