package unnamed;

import android.content.Context;

/**
 * Tells whether the user may open a menu screen: the module and screen must be checked in the
 * downloaded screen access list.
 */
public class MenuAccessValidator implements StringPredicate {

    private final ProductDbHelper dbHelper;

    /** Reads the screen access list of the app database. */
    public MenuAccessValidator(Context context) {
        this.dbHelper = ProductDbHelper.getInstance(context);
    }

    /**
     * @param moduleNo the module number as text
     * @param screenNo the screen number as text
     * @return true when that screen is checked, or for a tile of no module (module 0 or below:
     *         the "add or remove" and menu-list tiles); numbers that are not integers give false
     */
    @Override
    public boolean test(String moduleNo, String screenNo) {
        try {
            int module = Integer.parseInt(moduleNo);
            return module <= 0 || dbHelper.isScreenAvailable(module, Integer.parseInt(screenNo));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
