/*
 * Callback pair taking a menu and an item, one for clicks, one for hover.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemCallback {
    public void onMenuItemClick(androidx.appcompat.view.menu.e menu, MenuItem item);

    public void onMenuItemHover(androidx.appcompat.view.menu.e menu, MenuItem item);
}
