/*
 * Declares what a product list view must do: load, render and return QuickViewItem lists,
 * including the selected items.
 */
package unnamed;

import android.app.Activity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lantalio.productsfa.models.QuickViewItem;

import java.util.List;

public interface  ProductListView {
    /**
     * Takes a category position, the items to show and a quantity, plus the activity objects and
     * layout it works with.
     */
    void renderProducts(int categoryPosition, List<QuickViewItem> quickList,
                        int quickQty, Activity activity, BaseActivity baseAct, CoordinatorLayout coordinatorLayout);
    List<QuickViewItem> loadProducts(Activity act);
    List<QuickViewItem> getProducts();
    List<QuickViewItem> getSelectedProducts();
}
