package com.lantalio.productsfa.base;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper2;

/**
 * Base of the screens the navigator shows inside a {@link BaseActivity}.
 */
public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Returns the activity hosting this screen, or null while it is not attached.
     */
    public BaseActivity getSFAFragmentActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Counts one more visit of the screen with the given module-screen key (for example "3-2"),
     * which orders the user's quick actions.
     */
    public void setAutoScreenCount(String screenKey) {
        SalesHelper.getInstance().updateScreenCount(screenKey);
    }

    /**
     * Shows the favourite star filled when the screen with the given key is among the user's
     * favourites, outlined otherwise.
     */
    public void setFavoriteIconBasedOnPref(MenuItem item, String screenKey) {
        if (item == null) {
            return;
        }
        boolean favorite = DatabaseHelper2.getInstance(getActivity()).hasRowByKey(screenKey);
        item.setIcon(favorite ? R.drawable.ic_favorite_star_fill : R.drawable.ic_favorite_star);
    }

    /**
     * Filters the fragment's list by the given search text. Fragments with a searchable list
     * override it; the others have nothing to filter.
     */
    public void filterRecyclerViewData(String text) {
    }
}
