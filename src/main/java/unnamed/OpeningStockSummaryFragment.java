/*
 * Shows the products stored for the current distributor as an opening stock summary with total
 * quantity and value, and lets the user delete entries or return to the opening stock screen.
 * Loading starts 100 ms after the view is created. A query on the io scheduler replaces
 * productList, and on the main thread the adapter is rebuilt, the totals are recomputed and the
 * menu badge is updated after a further delay. Deletion goes through a confirm dialog that uses
 * selectedPosition. A favourite menu item toggles a flagged record keyed by Sales Return.
 */
package unnamed;

import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OpeningStockSummaryFragment extends BaseFragment implements View.OnClickListener
{

    private ProductDbHelper appDataManager;
    private List<OrderProduct> productList = new ArrayList<>();
    private RecyclerView summaryRecycler;
    private OpeningStockSummaryAdapter stockAdapter;
    private TextView countText, totalValueText, emptyText;
    private TextView countBubbleText = null;
    private static final String TAG = OpeningStockSummaryFragment.class.getSimpleName();
    /**
     * Index into productList of the row waiting for delete confirmation; it has meaning only while
     * pendingDelete is true.
     */
    private int selectedPosition;
    /**
     * Set when a row is tapped and cleared by either dialog answer; onViewCreated reopens the
     * dialog while it is still set.
     */
    private boolean pendingDelete = false;
    /**
     * Read once in onCreate and true only for Y in either case, so null or any other stored value
     * hides the quantity header; it is also passed to each new adapter.
     */
    private boolean showOfferQuantity;

    private void calculateTotals(List<OrderProduct> products)
    {
        double qty = 0;
        double value = 0;

        // Only products with a positive order value count toward both totals, so quantity 5 at
        // value 0 adds nothing; values 10.5 and 4.25 give a total of 14.75.
        for (OrderProduct product : products) {
            if (product.getOrderValue() > 0) {
                value += product.getOrderValue();
                qty += product.getQuantity();
            }

        }
        try {
            countText.setText(AppHelper.getInstance().formatCount(qty));
            // Builds the total label, a colon, the currency symbol, and the value with two
            // decimals in US format, so 14.75 keeps its dot whatever the device locale.
            totalValueText.setText(
                    MessageFormat.format(getString(R.string.total) + " " + getString(R.string.st_val) + " " + ":" + " {0} {1}", AppUtils.getInstance().getCurrencySymbol(),
                            String.format(Locale.US, "%.2f", value)));

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "calculateDueAmount: " + e.getMessage(), e);
        }

    }

    private Observable<Object> createDataSource() {
        return Observable.create(emitter -> loadProducts(emitter));
    }

    private void openOpeningStock() {
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.OPENING_STOCK);
    }

    private void bindViews(View view) {
        countText = (TextView) view.findViewById(R.id.stock_summary_count_txt);
        totalValueText = (TextView) view.findViewById(R.id.stock_summary_total_txt);
        Button submitBtn = (Button) view.findViewById(R.id.stock_summary_submit_btn);
        summaryRecycler = (RecyclerView) view.findViewById(R.id.opening_stock_summary_recyclerview);
        emptyText = (TextView) view.findViewById(R.id.opening_stock_summary_empty_txt);
        TextView tvQty = view.findViewById(R.id.tvQty);
        submitBtn.setOnClickListener(this);

        if (showOfferQuantity) {
            tvQty.setVisibility(View.VISIBLE);
        } else {
            tvQty.setVisibility(View.GONE);
        }

        summaryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onDataLoaded(Object data) {
        AppUtils.getInstance().dismissProgressDialog();
        refreshList();
        scheduleRefresh(100);
    }

    private static void onLoadError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * Runs on the io scheduler and replaces productList with the query result for the stored
     * distributor code; the single true emission only tells onDataLoaded that loading finished.
     */
    private void loadProducts(ObservableEmitter emitter) {

        if (productList != null) productList.clear();

        productList = appDataManager.loadOrdersForDistributor(PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void onItemClick(View view, int position) {
        selectedPosition = position;
        pendingDelete = true;
        confirmDelete();
    }

    private void loadDataSafely() {
        try {
            loadData();
        } catch (Exception e) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper.getInstance().logException(TAG, "run: " + e.getMessage(), e);
            }
        }
    }


    /**
     * countBubbleText stays null until onCreateOptionsMenu runs, so a call before that throws
     * inside the try and is only logged.
     */
    private void updateCountBubble() {
        try {
            String invoiceCount = String.valueOf(productList.size());
            countBubbleText.setText(invoiceCount);
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("update", e.getMessage());
        }
    }

    private void refreshList() {
        // A new adapter is built on each refresh instead of notifying the old one. When the list
        // is empty it is not attached, and the hidden recycler keeps its previous adapter, but the
        // listener and totals are still applied.
        stockAdapter = new OpeningStockSummaryAdapter(productList, showOfferQuantity);
        if (stockAdapter.getItemCount() > 0) {
            summaryRecycler.setVisibility(View.VISIBLE);
            summaryRecycler.setAdapter(stockAdapter);
            emptyText.setVisibility(View.GONE);
        } else {
            summaryRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

        stockAdapter.setListener((view, position) -> onItemClick(view, position));
        calculateTotals(productList);
    }

    private void confirmDelete() {

        // selectedPosition must still be a valid index into productList when this runs.
        String name = productList.get(selectedPosition).getProdName();
        String msg = "<font color=#3B4463>" + getResources().getString(R.string.delete_entry) + "</font> <font color=#FF8075>" + name + "</font>";

        MessageUtils.showConfirmDialog(getSFAFragmentActivity(),
                "Delete",
                msg,
                deleteConfirmListener,
                "Yes",
                "No");

    }

    /**
     * Confirming deletes the product from the database by product code, removes it from the list
     * and rebuilds the screen; cancelling only clears pendingDelete.
     */
    private MessageUtils.DialogCallback deleteConfirmListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {

            if (productList != null) {
                OrderProduct product = productList.get(selectedPosition);
                ProductDbHelper.getInstance(getSFAFragmentActivity()).deleteProduct(product.getProdCode());
                productList.remove(selectedPosition);
                stockAdapter.notifyDataSetChanged();
                refreshList();
                scheduleRefresh(100);
                pendingDelete = false;
            }
        }

        @Override
        public void onCancel() {
            pendingDelete = false;
        }
    };

    private void scheduleRefresh(int delayMillis) {
        // Runs updateCountBubble on the main thread after the given delay, which is 100 ms at both
        // call sites.
        new Handler(Looper.getMainLooper()).postDelayed(this::updateCountBubble, delayMillis);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.stock_summary_submit_btn) {
            openOpeningStock();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        appDataManager = ProductDbHelper.getInstance(getActivity());

        ((MainActivity) getSFAFragmentActivity()).onFragmentCreated();

        String value = appDataManager.lookupStringByKey("OpeningStockOfferQuantity");
        showOfferQuantity = "Y".equalsIgnoreCase(value);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added from elsewhere before inflating this screen's menu, then hides the
        // favourite item while still setting its icon from the stored flag.
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        MenuItem item = menu.findItem(R.id.favorite);
        item.setVisible(false);
        if (appDataManager.hasRowByKey("Sales Return")) {
            item.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item.setIcon(R.drawable.ic_favorite_star);
        }
        MenuItem cartMenu = menu.findItem(R.id.count_bubble);
        cartMenu.setActionView(R.layout.coverage_msg);
        View badge = cartMenu.getActionView();
        countBubbleText = badge.findViewById(R.id.coverage_txt);
        // Shows the current list size, which is 0 until data has loaded; later values come from
        // updateCountBubble.
        countBubbleText.setText(String.valueOf(productList.size()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_opening_stock_summary, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.favorite) {

            // Both branches delete the report first and then write the flag: true when no row
            // existed and false when one did, so each tap flips the state.
            if (!appDataManager.hasRowByKey("Sales Return")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                appDataManager.deleteReport("Sales Return");
                appDataManager.updateFlaggedRecord("Sales Return", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                appDataManager.deleteReport("Sales Return");
                appDataManager.updateFlaggedRecord("Sales Return", false, "Y");
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Loading is posted 100 ms later on the main thread rather than called directly, so the
        // progress dialog and the subscription start then.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadDataSafely, 100);

        // Brings back a delete prompt left unanswered when the view was rebuilt, using the
        // selectedPosition that was kept.
        if (pendingDelete) {
            confirmDelete();
        }
    }

    public void loadData() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        // The subscription is handed to DisposableManager; the query runs on io and results arrive
        // on the main thread, where views can be updated.
        DisposableManager.track(createDataSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onDataLoaded(data),
                        throwable -> onLoadError(throwable)));
    }
}
