/*
 * Keeps one wrapper for each support menu item and each support sub-menu. The wrappers are created
 * lazily and cached in two maps keyed by the wrapped object, so repeated lookups return the same
 * wrapper. Items that are not support types pass through unchanged. clearCache empties both maps,
 * while removeByGroupId and removeByItemId drop item entries only and leave the sub-menu cache
 * untouched.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

abstract class MenuWrapper {

  private ItemMap<SupportMenuItem, MenuItem> menuItemCache;
  private ItemMap<SupportSubMenu, SubMenu> subMenuCache;
  final Context context;

  MenuWrapper(Context context) {
    this.context = context;
  }

  final MenuItem wrapMenuItem(MenuItem item) {
    if (item instanceof SupportMenuItem) {
      SupportMenuItem supportItem = (SupportMenuItem) item;
      if (menuItemCache == null) {
        menuItemCache = new ItemMap<>();
      }
      // A hit returns the wrapper made earlier; a miss creates a MenuItemWrapper and stores it
      // under the support item.
      MenuItem cached = menuItemCache.get(item);
      if (cached == null) {
        cached = new MenuItemWrapper(context, supportItem);
        menuItemCache.put(supportItem, cached);
      }
      return cached;
    }
    return item;
  }

  final SubMenu wrapSubMenu(SubMenu subMenu) {
    if (subMenu instanceof SupportSubMenu) {
      SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
      if (subMenuCache == null) {
        subMenuCache = new ItemMap<>();
      }
      SubMenu cached = subMenuCache.get(supportSubMenu);
      if (cached == null) {
        cached = new SubMenuWrapper(context, supportSubMenu);
        subMenuCache.put(supportSubMenu, cached);
      }
      return cached;
    }
    return subMenu;
  }

  final void clearCache() {
    if (menuItemCache != null) {
      menuItemCache.clear();
    }
    if (subMenuCache != null) {
      subMenuCache.clear();
    }
  }

  final void removeByGroupId(int groupId) {
    if (menuItemCache == null) {
      return;
    }
    for (int i = 0; i < menuItemCache.size(); i++) {
      int key = menuItemCache.keyAt(i).getGroupId();
      if (key == groupId) {
        menuItemCache.removeAt(i);
        // Steps back after each removal because later entries shift down one slot; without this,
        // the entry after each removed one would be skipped.
        i--;
      }
    }
  }

  final void removeByItemId(int itemId) {
    if (menuItemCache == null) {
      return;
    }

    for (int i = 0; i < menuItemCache.size(); i++) {
      if (menuItemCache.keyAt(i).getItemId() == itemId) {
        menuItemCache.removeAt(i);
        // Stops at the first match, so at most one cached wrapper is removed per call even if
        // several share the item ID.
        break;
      }
    }
  }

}
