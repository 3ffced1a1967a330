package com.lantalio.productsfa.base;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.support.SalesHelper;

/**
 * Base of the report and detail screens: the toolbar and title handling of
 * {@link unnamed.BaseActivity}, plus the visit count kept for each screen.
 */
public class BaseActivity extends unnamed.BaseActivity {

    /**
     * Counts one more visit of the screen with the given module-screen key (for example "1-15"),
     * which orders the user's quick actions.
     */
    public void setAutoScreenCount(String screenKey) {
        SalesHelper.getInstance().updateScreenCount(screenKey);
    }

    /**
     * Returns the screen's toolbar; screens that keep their own toolbar field return that field.
     */
    public Toolbar getBaseToolbar() {
        return getToolbar();
    }
}
