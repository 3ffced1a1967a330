/*
 * Shows dashboard menu items as icon-and-name cells and routes each click through an access check.
 * A click tests the item's module and screen numbers against MenuAccessValidator. Allowed items go
 * to renderProducts, which hands off to MenuNavigator with the span count, activity, host and
 * coordinator layout given at construction. Refused items show a short snackbar with the stored
 * RestrictMenuMessage text. The list-building ProductListView methods also delegate to
 * MenuNavigator, passing the adapter itself.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import java.util.List;

public class DashboardNavigationAdapter extends RecyclerView.Adapter <DashboardNavigationAdapter.DashboardItemViewHolder> implements ProductListView {

    private List <QuickViewItem> menuItems;
    private Activity activity;
    /**
     * Grid column count, used here only to pass on to the navigator on click.
     */
    private final int spanCount;
    private StringPredicate accessChecker;
    /**
     * Supplies the restriction text shown when a click is refused.
     */
    private ProductDbHelper preferenceManager;
    /**
     * The host and layout the snackbar attaches to; both are also passed on to MenuNavigator.
     */
    private BaseActivity messageHost;
    private CoordinatorLayout coordinatorLayout;

    public DashboardNavigationAdapter(Activity activity, int spanCount, List <QuickViewItem> menuItems, BaseActivity messageHost, CoordinatorLayout coordinatorLayout) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.spanCount = spanCount;
        this.accessChecker = new MenuAccessValidator(activity);
        this.preferenceManager = ProductDbHelper.getInstance(activity);
        this.messageHost = messageHost;
        this.coordinatorLayout = coordinatorLayout;
        AppPreferences.getInstance().getString("pref_user_type");
    }

    /**
     * Runs for a cell click with the position captured when that cell was bound.
     */
    private void onItemClicked(int position, View view) {
        // String.valueOf turns both numbers into their decimal text before the checker sees them.
        if (accessChecker.test(String.valueOf(menuItems.get(position).getModuleNo()), String.valueOf(menuItems.get(position).getScreenNo()))) {
            Log.d("TAG", "onBindViewHolder:  Start ");
            renderProducts(position, menuItems, spanCount, activity, messageHost, coordinatorLayout);
            Log.d("TAG", "onBindViewHolder:  End ");
        } else {
            String restrictMessage = preferenceManager.lookupStringByKey("RestrictMenuMessage");
            // A missing message becomes an empty string, so the snackbar is still shown.
            MessageUtils.showSnackBar(messageHost, coordinatorLayout, restrictMessage == null ? "" : restrictMessage, Snackbar.LENGTH_SHORT);
        }
        Log.d("TAG", "onBindViewHolder:  End 1 ");
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Custom-dimension items get a fixed 120 by 90 icon, while others get back the size read
        // from the layout when the holder was created. Both branches set the size explicitly
        // because a recycled holder may still carry the other kind's size, and requestLayout makes
        // the new params take effect.
        if (menuItems.get(position).isCustomDimension()) {
            DashboardItemViewHolder.getIconView(holder).getLayoutParams().height = 90;
            DashboardItemViewHolder.getIconView(holder).getLayoutParams().width = 120;
            DashboardItemViewHolder.getIconView(holder).requestLayout();
        } else {
            DashboardItemViewHolder.getIconView(holder).getLayoutParams().height = holder.defaultIconHeight;
            DashboardItemViewHolder.getIconView(holder).getLayoutParams().width = holder.defaultIconWidth;
            DashboardItemViewHolder.getIconView(holder).requestLayout();
        }

        DashboardItemViewHolder.getIconView(holder).setImageResource(menuItems.get(position).getIcons());
        DashboardItemViewHolder.getNameView(holder).setText(menuItems.get(position).getName());
        // The listener is replaced on every bind, so a recycled cell does not fire for the item it
        // showed before.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));

    }

    @NonNull
    @Override
    public DashboardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_navigation_item_view_v1, parent, false));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Swaps in the new list and redraws every cell, since no per-item change set is worked out.
     */
    public void setMenuItems(List <QuickViewItem> menuItems) {
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    /**
     * These ProductListView methods hold no logic of their own; each passes this adapter to
     * MenuNavigator, which does the work.
     */
    @Override
    public List loadProducts(Activity activity) {
        return MenuNavigator.loadMenuItems(this, activity);
    }

    @Override
    public List getProducts() {
        return MenuNavigator.buildQuickMenuList(this);
    }

    @Override
    public List getSelectedProducts() {
        return MenuNavigator.buildHomeMenuList(this);
    }

    @Override
    public void renderProducts(int position, List items, int spanCount, Activity activity, BaseActivity messageHost, CoordinatorLayout coordinatorLayout) {
        MenuNavigator.onMenuItemClick(this, position, items, spanCount, activity, messageHost, coordinatorLayout);
    }

    /**
     * Caches the icon and name views and keeps the icon's inflated width and height, which binding
     * restores for items without custom dimensions.
     */
    public static class DashboardItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final int defaultIconWidth;
        private final int defaultIconHeight;

        public DashboardItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            // These are read once, before any bind changes the params, so they hold the row
            // layout's own values.
            defaultIconWidth = iconView.getLayoutParams().width;
            defaultIconHeight = iconView.getLayoutParams().height;
        }

        static ImageView getIconView(DashboardItemViewHolder holder) {
            return holder.iconView;
        }

        static TextView getNameView(DashboardItemViewHolder holder) {
            return holder.nameView;
        }
    }
}
