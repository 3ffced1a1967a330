/*
 * Shows the shelf audit entries saved for one retailer as a list, shows their count in the options
 * menu, and deletes an entry after a confirmation dialog. onCreate takes the retailer code from
 * the arguments and gets the database helper and preferences. onViewCreated binds the views and
 * calls loadShelfData, which queries the rows and builds a new adapter each time. Tapping a row's
 * remove icon stores its position and opens the dialog. A positive answer deletes that entry with
 * two database calls, reloads the list and invalidates the options menu so the count is redrawn.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.ShelfAuditItem;

import java.util.ArrayList;
import java.util.List;

public class ShelfInfoSummaryFragment extends BaseFragment {
    private ProductDbHelper dataManager;
    private PreferenceManager session;
    private RecyclerView shelfRecyclerView;
    private TextView emptyText;
    private ShelfDataAdapter shelfAdapter;
    private LinearLayout titleLayout;
    /**
     * Replaced on every load; the delete listener indexes it with selectedPosition and the options
     * menu shows its size.
     */
    private List<ShelfAuditItem> retailerProducts;
    private String retailerCode = "";
    /**
     * Set by showDeleteConfirmation just before the dialog opens, because the dialog callback
     * receives no position.
     */
    private int selectedPosition;
    private MessageUtils.ConfirmationListener deleteDialogListener = new MessageUtils.ConfirmationListener() {
        @Override
        public void onNegativeClick() {
        }

        @Override
        public void onPositiveClick() {
            // The entry's name, product code, primary shelf and reference code are passed to both
            // delete calls, so both work on the same entry.
            ShelfInfoSummaryFragment.this.dataManager.deleteShelfProduct(ShelfInfoSummaryFragment.this.session, ShelfInfoSummaryFragment.this.retailerCode, ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getProdName(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getProdCode(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getPrimaryShelf(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getRefCode());
            ShelfInfoSummaryFragment.this.dataManager.deleteShelfProductEntry(ShelfInfoSummaryFragment.this.session, ShelfInfoSummaryFragment.this.retailerCode, ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getProdName(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getProdCode(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getPrimaryShelf(), ((ShelfAuditItem) ShelfInfoSummaryFragment.this.retailerProducts.get(ShelfInfoSummaryFragment.this.selectedPosition)).getRefCode());
            // Notifies the adapter that is about to be replaced; the list shown is refreshed by
            // the reload on the next line.
            ShelfInfoSummaryFragment.this.shelfAdapter.notifyDataSetChanged();
            ShelfInfoSummaryFragment.this.loadShelfData();
            // Makes onCreateOptionsMenu run again, so the count bubble shows the new list size.
            ShelfInfoSummaryFragment.this.getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Keeps the list reference it is given and reports remove-icon taps through an optional
     * listener.
     */
    private static class ShelfDataAdapter extends RecyclerView.Adapter<ShelfInfoSummaryFragment.ShelfDataAdapter.ShelfDataViewHolder> {
        private OnItemClickListener listener;
        private List<ShelfAuditItem> products;
        private Context context;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public ShelfDataAdapter(List<ShelfAuditItem> list, Context context) {
            this.products = list;
            this.context = context;
        }

        @Override
        public ShelfDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ShelfDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shelf_data_list, viewGroup, false));
        }

        /**
         * A tap before any listener is set does nothing.
         */
        private void notifyItemClicked(int position, View view) {
            OnItemClickListener onItemClickListener = this.listener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(ShelfDataViewHolder shelfDataViewHolder, final int position) {
            shelfDataViewHolder.productNameText.setText(this.products.get(position).getProdName());
            shelfDataViewHolder.shelfTypeText.setText(this.products.get(position).getPrimaryShelf());
            // Each count line is a string resource label followed by ": " and the value.
            shelfDataViewHolder.noOfShelfText.setText(this.context.getResources().getString(R.string.no_shelf) + ": " + this.products.get(position).getNoOfShelf());
            shelfDataViewHolder.totShelfText.setText(this.context.getResources().getString(R.string.t_shelf) + ": " + this.products.get(position).getTotalShelf());
            // True when the shelf value is a prefix of "PRI", so "P", "PR", "PRI" and the empty
            // string get the tertiary color, while "PRIMARY" gets the light yellow.
            if ("PRI".startsWith(this.products.get(position).getPrimaryShelf())) {
                shelfDataViewHolder.sideBarView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.tertiary));
            } else {
                shelfDataViewHolder.sideBarView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_light_yellow));
            }
            String newShelfProdlength = this.products.get(position).getNewShelfProdlength();
            shelfDataViewHolder.prodLengthText.setText(this.context.getResources().getString(R.string.front_facing) + ": " + newShelfProdlength);
            String newShelfProdDepth = this.products.get(position).getNewShelfProdDepth();
            shelfDataViewHolder.prodDepthText.setText(this.context.getResources().getString(R.string.no_rows) + ": " + newShelfProdDepth);
            shelfDataViewHolder.prodCapacityText.setText(this.products.get(position).getNewShelfProdCapacity());
            // The average is parsed as a double and truncated toward zero, so "4.9" shows 4 and
            // "-1.5" shows -1; text that is not a number throws NumberFormatException.
            shelfDataViewHolder.avgText.setText(String.valueOf((int) Double.parseDouble(this.products.get(position).getAvgUnit())));
            // The lambda captures the position at bind time; the list is rebuilt after each
            // delete, so positions are bound again.
            shelfDataViewHolder.removeImage.setOnClickListener(view -> notifyItemClicked(position, view));
        }

        @Override
        public int getItemCount() {
            return this.products.size();
        }

        public class ShelfDataViewHolder extends RecyclerView.ViewHolder {
            private TextView productNameText;
            private TextView prodLengthText;
            private TextView prodDepthText;
            private TextView prodCapacityText;
            private ImageView removeImage;
            private TextView shelfTypeText;
            private TextView avgText;
            private View sideBarView;
            private TextView noOfShelfText;
            private TextView totShelfText;

            public ShelfDataViewHolder(View view) {
                super(view);
                this.productNameText = (TextView) view.findViewById(R.id.product_name);
                this.prodLengthText = (TextView) view.findViewById(R.id.prod_length);
                this.prodDepthText = (TextView) view.findViewById(R.id.prod_depth);
                this.prodCapacityText = (TextView) view.findViewById(R.id.prod_capacity);
                this.removeImage = (ImageView) view.findViewById(R.id.remove_image_img);
                this.shelfTypeText = (TextView) view.findViewById(R.id.shelf_type_txt);
                this.avgText = (TextView) view.findViewById(R.id.avg_txt);
                this.sideBarView = view.findViewById(R.id.side_bar_view);
                this.noOfShelfText = (TextView) view.findViewById(R.id.no_of_shelf_txt);
                this.totShelfText = (TextView) view.findViewById(R.id.tot_shelf_txt);
            }
        }
    }

    /**
     * Always builds a new adapter over a new query result filtered by "S"; the layout manager and
     * adapter are attached only when rows exist, and the title layout is hidden in both branches.
     */
    private void loadShelfData() {
        this.retailerProducts = new ArrayList();
        this.retailerProducts = this.dataManager.getShelfProducts(this.session, this.retailerCode, "S");
        this.shelfAdapter = new ShelfDataAdapter(this.retailerProducts, getSFAFragmentActivity());
        if (this.shelfAdapter.getItemCount() > 0) {
            // A vertical list that is not reversed.
            this.shelfRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            this.emptyText.setVisibility(View.GONE);
            this.shelfRecyclerView.setVisibility(View.VISIBLE);
            this.titleLayout.setVisibility(View.GONE);
            this.shelfRecyclerView.setAdapter(this.shelfAdapter);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.shelfRecyclerView.setVisibility(View.GONE);
            this.titleLayout.setVisibility(View.GONE);
        }
        // The listener is set on the new adapter after it is attached, and before any tap can
        // reach it.
        this.shelfAdapter.setOnItemClickListener((view, position) -> showDeleteConfirmation(view, position));
    }

    /**
     * The views must be found before loadShelfData runs, because it sets their visibility.
     */
    private void bindViews(View view) {
        this.shelfRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        this.emptyText = (TextView) view.findViewById(R.id.empty_txt);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        Button button = (Button) view.findViewById(R.id.submit_btn);
        loadShelfData();
        button.setOnClickListener(v -> openShelfInfoSummary(v));
    }

    private void openShelfInfoSummary(View view) {
        // Pops the back stack through FragmentNavigator using ScreenType.SHELF_INFO_SUMMARY.
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.SHELF_INFO_SUMMARY);
    }

    private void showDeleteConfirmation(View view, int position) {
        // Stored before the dialog is shown, because the positive-click handler reads it to pick
        // the row.
        this.selectedPosition = position;
        MessageUtils.showConfirmationDialog(getActivity(), getResources().getString(R.string.delete), getResources().getString(R.string.delete_this_item), this.deleteDialogListener);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        this.dataManager = ProductDbHelper.getInstance(getSFAFragmentActivity());
        this.session = PreferenceManager.getInstance();
        // The arguments bundle must be present; a missing "retailerCode" key leaves the code null
        // for every query.
        this.retailerCode = getArguments().getString("retailerCode");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing first drops items added by the activity or other fragments, so only menu_count
        // remains.
        menu.clear();
        menuInflater.inflate(R.menu.menu_count, menu);
        MenuItem countItem = menu.findItem(R.id.count_bubble);
        countItem.setActionView(R.layout.coverage_msg);
        ((TextView) countItem.getActionView().findViewById(R.id.coverage_txt)).setText(String.valueOf(this.retailerProducts.size()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_shelf_info_summary, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
    }
}
