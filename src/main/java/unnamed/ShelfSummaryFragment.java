/*
 * Lists share-of-shelf items with their own and competitor quantities, then saves them and updates
 * the visit records when the user submits. onCreate gets the database helper and preferences.
 * onViewCreated calls bindViews, which loads the items, shows either the list or an empty tag, and
 * wires submit to saveVisit with the same list. saveVisit reads four codes from preferences that
 * key every later call. It then saves the items, inserts a retailer visit, sets two visit flags,
 * records two track events and updates status and summary. Finally it shows a snackbar and pops
 * the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.util.List;

public class ShelfSummaryFragment extends BaseFragment {
    RecyclerView shelfRecyclerView;
    TextView emptyTagText;
    Button submitButton;
    LinearLayout mainLayout;
    private ProductDbHelper dataManager;
    private PreferenceManager session;

    public class ShelfAdapter extends RecyclerView.Adapter<ShelfSummaryFragment.ShelfAdapter.ShelfViewHolder> {
        /**
         * Holds the list passed in, and each bind reads from it by position.
         */
        private List<SkuItem> items;

        public ShelfAdapter(List<SkuItem> items) {
            this.items = items;
        }

        @Override
        public ShelfViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ShelfViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_shelf_summary, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ShelfViewHolder shelfViewHolder, int position) {
            // The category name fills the product text and the brand name fills the competitor
            // name text.
            shelfViewHolder.productNameText.setText(this.items.get(position).getCategoryName());
            shelfViewHolder.competitorProductNameText.setText(this.items.get(position).getBrandName());
            // An empty quantity string sets the field blank.
            if (!this.items.get(position).getShelfQuantity().isEmpty()) {
                shelfViewHolder.productStockEdit.setText(this.items.get(position).getShelfQuantity());
            } else {
                // Clearing explicitly matters because holders are recycled; without it a reused
                // row would keep the previous item's quantity.
                shelfViewHolder.productStockEdit.setText("");
            }
            if (!this.items.get(position).getShelCompetitorQuantity().isEmpty()) {
                shelfViewHolder.competitorStockEdit.setText(this.items.get(position).getShelCompetitorQuantity());
            } else {
                shelfViewHolder.competitorStockEdit.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Caches the four views of one row so binding does not look them up again.
         */
        class ShelfViewHolder extends RecyclerView.ViewHolder {
            private final TextView productNameText;
            private final TextView competitorProductNameText;
            private final EditText productStockEdit;
            private final EditText competitorStockEdit;

            ShelfViewHolder(View view) {
                super(view);
                this.productNameText = (TextView) view.findViewById(R.id.product_name_txt);
                this.competitorProductNameText = (TextView) view.findViewById(R.id.comp_product_name);
                this.productStockEdit = (EditText) view.findViewById(R.id.product_stock);
                this.competitorStockEdit = (EditText) view.findViewById(R.id.competitor_stock);
            }
        }
    }

    private void bindViews(View view) {
        this.submitButton = (Button) view.findViewById(R.id.submit_btn);
        this.emptyTagText = (TextView) view.findViewById(R.id.shelf_empty_tag_txt);
        this.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        this.shelfRecyclerView = (RecyclerView) view.findViewById(R.id.share_shelf_recyclerview);
        // The default LinearLayoutManager lays rows out vertically.
        this.shelfRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.shelfRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // dataManager and session must already be set by onCreate. With an empty list no adapter
        // is attached, and only the empty tag shows.
        List items = this.dataManager.getShareShelfItems(this.session);
        if (!items.isEmpty()) {
            this.shelfRecyclerView.setVisibility(View.VISIBLE);
            this.emptyTagText.setVisibility(View.GONE);
            this.shelfRecyclerView.setAdapter(new ShelfAdapter(items));
        } else {
            this.shelfRecyclerView.setVisibility(View.GONE);
            this.emptyTagText.setVisibility(View.VISIBLE);
        }
        // The lambda captures the list loaded above, so submit saves that same list even when it
        // is empty.
        this.submitButton.setOnClickListener(v -> saveVisit(items, v));
    }

    private void saveVisit(List<SkuItem> items, View view) {
        // These four preference codes identify the visit in every database call below.
        String distrCode = this.session.getString("PREF_DISTRCODE");
        String salesmanCode = this.session.getString("PREF_SALESMANCODE");
        String routeCode = this.session.getString("PREF_ROUTECODE");
        String customerCode = this.session.getString("PREF_CUSTOMERCODE");
        // Items are saved before the visit rows are written and flagged.
        this.dataManager.saveShareShelfItems(items, this.session, false);
        this.dataManager.insertRetailerVisit(distrCode, salesmanCode, routeCode, customerCode, "");
        // Both syncVisit and sosVisit are set to "Y" for the same four-code visit.
        this.dataManager.updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
        this.dataManager.updateVisitFlag("sosVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
        // Two track events with different codes are recorded for this customer.
        new VisitTrackEvent(this.dataManager, customerCode, "TRACK024").trackVisit();
        new VisitTrackEvent(this.dataManager, customerCode, "TRACK025").trackVisit();
        this.dataManager.updateVisitStatus(distrCode, salesmanCode, routeCode, customerCode);
        this.dataManager.updateVisitSummary(distrCode, salesmanCode, routeCode, customerCode);
        // The snackbar is attached to mainLayout and shown before the fragment is popped.
        MessageUtils.showSnackBar(getSFAFragmentActivity(), this.mainLayout, getResources().getString(R.string.data_submitted_successfully), Snackbar.LENGTH_LONG);
        // Pops the back stack through FragmentNavigator using ScreenType.SHELF_DETAILS.
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.SHELF_DETAILS);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        this.dataManager = ProductDbHelper.getInstance(getActivity());
        this.session = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_main, menu);
        // Reuses menu_main but hides its login item.
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_share_shelf_summaryfragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
    }
}
