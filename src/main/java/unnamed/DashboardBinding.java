/*
 * Binds the dashboard layout's views to fields of the superclass without any data variables. The
 * public constructor lets ViewDataBinding.mapBindings walk the root and fill a 33-slot array, with
 * slot 0 as the root CoordinatorLayout and slots 1 to 32 as the views whose ids the static block
 * registers. The private constructor casts each slot to its view type for the superclass.
 * mDirtyFlags then records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

public class DashboardBinding extends MainDashboardBinding {
    /**
     * Null, so mapBindings is told of no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; it is filled in the static block at the
     * end of the class, which runs before any constructor can use it.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a rebind is pending; it is read and written only under the binding's lock,
     * which also keeps this non-volatile long from being torn across threads.
     */
    private long mDirtyFlags;

    public DashboardBinding(DataBindingComponent bindingComponent, View root) {
        // 33 is the slot count: the root plus the 32 ids in sViewsWithIds. Adding a view id means
        // raising this count and adding a matching cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private DashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot; adv_layout is registered as 22, so
        // bindings[22] is cast to RelativeLayout. A mismatch throws ClassCastException here, at
        // construction.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[22], (ViewPager2) bindings[25],
            (TabLayout) bindings[26], (TextView) bindings[16], (FlexboxLayout) bindings[13], (ImageView) bindings[4],
            (TextView) bindings[5], (TextView) bindings[12], (NestedScrollView) bindings[1], (FlexboxLayout) bindings[14], (CardView) bindings[2],
            (FlexboxLayout) bindings[18], (ImageView) bindings[24], (CardView) bindings[23], (TextView) bindings[8],
            (LinearLayout) bindings[6], (SwitchCompat) bindings[7], (RecyclerView) bindings[27], (TextView) bindings[20],
            (TextView) bindings[21], (CoordinatorLayout) bindings[0], (ImageView) bindings[19], (ImageView) bindings[15],
            (RelativeLayout) bindings[28], (TextView) bindings[32], (TextView) bindings[17], (TextView) bindings[30],
            (TextView) bindings[31], (TextView) bindings[29], (TextView) bindings[3], (ImageView) bindings[10], (ImageView) bindings[11], (LinearLayout) bindings[9]);
        // Overwritten at once by invalidateAll below, which sets the pending flag and schedules
        // the first binding pass.
        this.mDirtyFlags = -1L;
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted; false tells the caller the id is unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a pass only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dash_root_nestedscroll, 1);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dashboard_details_layout, 2);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.user_name_txt, 3);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.calenderImage, 4);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.current_date_txt, 5);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.location_tracking_layout, 6);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.location_tracking_switch_compat, 7);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.location_tracking_label_tv, 8);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.work_time_layout, 9);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.work_time_alert, 10);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.work_time_alert_v1, 11);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.current_time_txt, 12);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.beat_layout_1, 13);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dashboard_beat_layout, 14);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.routeImage, 15);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.beat_label_txt, 16);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.today_beat_name_txt, 17);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dashboard_outlet_count, 18);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.routeCoverageImage, 19);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.noof_coverage_label_txt, 20);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.noof_outlet_count_txt, 21);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.adv_layout, 22);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dummy_banner_card, 23);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.dummu_banner_image, 24);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.adv_pager, 25);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.bannerTabIndicator, 26);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.menuRecyclerView, 27);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.sales_value_layout, 28);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.tvTarget, 29);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.tvAchieved, 30);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.tv_mtd_sales_label, 31);
        sViewsWithIds.put(com.lantalio.productsfa.avl.R.id.to_be_Achieved, 32);
    }
}
