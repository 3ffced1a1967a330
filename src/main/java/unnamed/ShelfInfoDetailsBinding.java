/*
 * Data-binding class for the shelf info details layout: it assigns the layout's 24 id-bearing
 * views to slots 1 to 24, lets mapBindings fill a 25-slot array from the root view, and passes
 * each typed view to the StockRequestBinding constructor. The binding has no variables or observed
 * fields, so binding work is only bookkeeping of a dirty flag. The constructor marks everything
 * dirty and requests a rebind, and executeBindings later clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class ShelfInfoDetailsBinding extends StockRequestBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root
     * RelativeLayout, which has no entry here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.orderbooking_layout, 1);
        viewsWithIds.put(R.id.product_tab, 2);
        viewsWithIds.put(R.id.category_list, 3);
        viewsWithIds.put(R.id.stock_req_card_lay, 4);
        viewsWithIds.put(R.id.stock_requ_date_icon, 5);
        viewsWithIds.put(R.id.selected_req_date, 6);
        viewsWithIds.put(R.id.stock_prod_table_lay, 7);
        viewsWithIds.put(R.id.productReportBase, 8);
        viewsWithIds.put(R.id.product_name_guide, 9);
        viewsWithIds.put(R.id.table_title, 10);
        viewsWithIds.put(R.id.orderbooking_recyclerview, 11);
        viewsWithIds.put(R.id.detail_list_scroll, 12);
        viewsWithIds.put(R.id.table_other_titles, 13);
        viewsWithIds.put(R.id.stock_details_recyclerview, 14);
        viewsWithIds.put(R.id.orderbooking_empty_tag_txt, 15);
        viewsWithIds.put(R.id.bottom_detail_lay, 16);
        viewsWithIds.put(R.id.order_detail_layout, 17);
        viewsWithIds.put(R.id.order_count_txt, 18);
        viewsWithIds.put(R.id.tv_total_label, 19);
        viewsWithIds.put(R.id.tv_currency_symbol, 20);
        viewsWithIds.put(R.id.order_total_txt, 21);
        viewsWithIds.put(R.id.orderbooking_cancel_btn, 22);
        viewsWithIds.put(R.id.orderbooking_submit_btn, 23);
        viewsWithIds.put(R.id.keyboardview, 24);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starting at -1 sets every bit, so a new instance reports pending bindings until
     * executeBindings first runs; invalidateAll sets it to 1 and executeBindings back to 0.
     */
    private long dirtyFlags = -1L;

    public ShelfInfoDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the array size: slot 0 for the root plus the 24 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set first, then the framework is asked to schedule a rebind, which ends by
        // clearing it in executeBindings.
        requestRebind();
    }

    /**
     * Private Constructor
     */
    private ShelfInfoDetailsBinding(DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // Each cast takes the view from the slot viewsWithIds gave its id, e.g. slot 16 holds
        // bottom_detail_lay and slot 24 the keyboard view; the order must match
        // StockRequestBinding's constructor, and the 0 is the count of observed local fields.
        super(bindingComponent,
                root,
                0,
                (android.widget.LinearLayout) bindings[16],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (android.widget.HorizontalScrollView) bindings[12],
                (android.inputmethodservice.KeyboardView) bindings[24],
                (android.widget.TextView) bindings[18],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.TextView) bindings[21],
                (android.widget.Button) bindings[22],
                (android.widget.TextView) bindings[15],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[11],
                (android.widget.Button) bindings[23],
                (androidx.constraintlayout.widget.Guideline) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
                (android.widget.RelativeLayout) bindings[2],
                (android.widget.TextView) bindings[6],
                (androidx.recyclerview.widget.RecyclerView) bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (android.widget.RelativeLayout) bindings[4],
                (android.widget.ImageView) bindings[5],
                (android.widget.LinearLayout) bindings[13],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[19]);

        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, then setRootTag records
        // this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
