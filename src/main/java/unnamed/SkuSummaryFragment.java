/*
 * Shows booked quantities per SKU, with duplicate product codes merged into one line, plus totals
 * for cases, eaches and order value. initViews binds the views, fills the column headers from
 * display items, then shows a progress dialog and subscribes to an observable. That observable
 * reads and merges the order lines off the main thread, and the result comes back on the main
 * thread to handleSkuList and showSkuSummary. The instance fields set in onCreateView must exist
 * before initViews runs, and each subscription is kept so onDestroy can dispose it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.ProductOrderLine;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SkuSummaryFragment extends BaseFragment {

    private static final String TAG = SkuSummaryFragment.class.getSimpleName();
    /**
     * Holds the disposable of each fetch; onDestroy disposes them all so a pending load stops
     * delivering to this fragment.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();

    private String companyCode;
    /**
     * Passed with the company code to pick which display items set the column headers.
     */
    private String filterCode = "1^61";

    /**
     * Replaced by each load; the adapter gets whatever list is here when setupAdapter runs.
     */
    private List<ProductOrderLine> skuList;
    private ProductDbHelper productDbHelper;

    private TextView mBrandLabel;
    private TextView mSkuLabel;
    private TextView mBookedCsLabel;
    private TextView mBookedEaLabel;
    private TextView mTotalOrderLabel;
    private TextView noItemsText;
    RecyclerView recyclerView;
    private LinearLayout mTotalSummaryLayout;
    private TextView totalCsText, totalEaText, totalValueText;

    public SkuSummaryFragment() {
    }

    /**
     * Folds sku2 into sku1 and removes sku2 from skuList. With equal conversion factors, sku2's
     * cases are added when the factor is above 1, otherwise its eaches. With different factors,
     * each unit takes sku2's value if positive, else sku1's. Order values are always summed. Since
     * the ints are copies, the caller must read the new totals back from sku1. All parsing happens
     * before any setter, so a NumberFormatException leaves both lines and the list unchanged.
     */
    private void mergeOrderItems(ProductOrderLine sku1, ProductOrderLine sku2, int csCarton, int eaCarton) {
        if (sku1.getUomConversionFactor() == sku2.getUomConversionFactor()) {
            if (sku2.getUomConversionFactor() > 1) {
                csCarton += Integer.parseInt(sku2.getCsOrderQty());
            } else {
                eaCarton = eaCarton + Integer.parseInt(sku2.getEaOrderQty());
            }
        } else {
            csCarton = Integer.parseInt(sku2.getCsOrderQty()) > 0 ? Integer.parseInt(sku2.getCsOrderQty()) : Integer.parseInt(sku1.getCsOrderQty());
            eaCarton = Integer.parseInt(sku2.getEaOrderQty()) > 0 ? Integer.parseInt(sku2.getEaOrderQty()) : Integer.parseInt(sku1.getEaOrderQty());
        }
        double totalOrderVal = Double.parseDouble(sku1.getOrderValue()) + Double.parseDouble(sku2.getOrderValue());
        sku1.setEaOrderQty(String.valueOf(eaCarton));
        sku1.setCsOrderQty(String.valueOf(csCarton));
        sku1.setOrderValue(String.valueOf(totalOrderVal));
        skuList.remove(sku2);
    }

    /**
     * Runs on the io thread as the observable's body. Each line absorbs every later line with the
     * same product code, e.g. codes A, B, A give two lines with the two A lines merged.
     */
    private void loadSkuSummary(ObservableEmitter itemEmitter) {
        if (skuList != null) skuList.clear();
        skuList = productDbHelper.getSkuOrderLines();
        for (int i = 0; i < skuList.size(); i++) {
            try {
                ProductOrderLine sku1 = skuList.get(i);
                int totalEa = Integer.parseInt(sku1.getEaOrderQty());
                int totalCs = Integer.parseInt(sku1.getCsOrderQty());
                for (int j = i + 1; j < skuList.size(); j++) {
                    ProductOrderLine sku2 = skuList.get(j);
                    if (sku1.getProdCode().equals(sku2.getProdCode())) {
                        mergeOrderItems(sku1, sku2, totalCs, totalEa);
                        // carry the merged quantities into the next duplicate
                        totalEa = Integer.parseInt(sku1.getEaOrderQty());
                        totalCs = Integer.parseInt(sku1.getCsOrderQty());
                        // The removal shifts later lines down one place, so j is stepped back to
                        // examine the line that moved into position j.
                        j--;
                    }
                }
            } catch (NumberFormatException e) {
                // A parse failure ends merging for the current line only; later lines are still
                // processed.
                SalesHelper.getInstance().logDebug("SKUSummaryFragment", "doInBackground:exception- " + e.getMessage());
            }
        }
        // Emits a new list separate from the field, then completes the stream.
        itemEmitter.onNext(new ArrayList<>(skuList));
        itemEmitter.onComplete();
    }

    /**
     * With no host activity neither the dialog nor the fetch starts.
     */
    private void showLoading() {
        if (getSFAFragmentActivity() == null) {
            return;
        }
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        fetchSkuList();
    }

    /**
     * Only records coded EDCH001 set the five headers; if several match, the last one wins, and
     * with none the layout's own texts stay.
     */
    private void loadDisplayValues() {
        List<DisplayItem> displayItems = productDbHelper.getDisplayItems(companyCode, filterCode);
        if (!displayItems.isEmpty()) {
            for (DisplayItem displayRecord : displayItems) {
                if (displayRecord.getDisplayCode().equals("EDCH001")) {
                    mBrandLabel.setText(displayRecord.getDisplayValue1());
                    mSkuLabel.setText(displayRecord.getDisplayValue2());
                    mBookedCsLabel.setText(displayRecord.getDisplayValue3());
                    mBookedEaLabel.setText(displayRecord.getDisplayValue4());
                    mTotalOrderLabel.setText(displayRecord.getDisplayValue5());
                }
            }
        }
    }

    private void fetchSkuList() {
        // subscribeOn moves the database read and merge to the io scheduler; observeOn brings the
        // result back to the main thread for the views.
        Disposable subscription = createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<ProductOrderLine>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure dismisses the dialog and shows the no-data toast, the same
                        // outcome as a null list.
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                        AppUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<ProductOrderLine> productOrderLines) {
                        SkuSummaryFragment.this.handleSkuList(productOrderLines);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * A null list dismisses the dialog and shows the no-data toast; any other list, empty or not,
     * goes to showSkuSummary.
     */
    private void handleSkuList(List<ProductOrderLine> productOrderLines) {
        skuList = productOrderLines;
        if (skuList == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            showSkuSummary(productOrderLines);
        }
    }

    private void showSkuSummary(List<ProductOrderLine> productOrderLines) {
        this.skuList = productOrderLines;
        AppUtils.getInstance().dismissProgressDialog();
        // A non-empty list shows the recycler and totals and gets a fresh adapter; an empty one
        // shows only the no-items text.
        if (!skuList.isEmpty()) {
            noItemsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mTotalSummaryLayout.setVisibility(View.VISIBLE);
            setupAdapter();
        } else {
            noItemsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mTotalSummaryLayout.setVisibility(View.GONE);
        }

        // Sums every line, so an empty list shows 0, 0 and 0.00. For example, lines with 2 and 3
        // cases worth 10.5 and 4.25 show 5 cases and 14.75. As in loadSkuSummary, a parse
        // failure is logged; that line is left out of the totals.
        int totalCsCnt = 0, totalEaCnt = 0;
        double totalAmount = 0.0d;
        for (int i = 0; i < skuList.size(); i++) {
            ProductOrderLine orderLine = skuList.get(i);
            try {
                int lineCs = Integer.parseInt(orderLine.getCsOrderQty());
                int lineEa = Integer.parseInt(orderLine.getEaOrderQty());
                double lineValue = Double.parseDouble(orderLine.getOrderValue());
                totalCsCnt += lineCs;
                totalEaCnt += lineEa;
                totalAmount += lineValue;
            } catch (NumberFormatException e) {
                SalesHelper.getInstance().logDebug("SKUSummaryFragment", "showSkuSummary:exception- " + e.getMessage());
            }
        }
        totalCsText.setText(String.valueOf(totalCsCnt));
        totalEaText.setText(String.valueOf(totalEaCnt));
        // Formats with the default locale and two decimals, so 3.0 shows as 3.00 and the separator
        // may be a comma.
        totalValueText.setText(String.format("%.2f", totalAmount));
    }

    /**
     * Observable.create runs loadSkuSummary anew for each subscription.
     */
    private Observable<List<ProductOrderLine>> createObservable() {
        return Observable.create(SkuSummaryFragment.this::loadSkuSummary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        PreferenceManager _preferenceManager = PreferenceManager.getInstance();
        // The host activity is cast by user type: MdsrDashboardMenuActivity when the preference
        // equals MDSR ignoring case, MainActivity otherwise, so the host must be of that type.
        if ("MDSR".equalsIgnoreCase(_preferenceManager.getString("pref_logged_in_user_type")))
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        else
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
    }

    /**
     * Sets the database helper and company code that loadDisplayValues and the load need; the
     * fragment lifecycle runs this before onViewCreated calls initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sku_summary_v1, container, false);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        skuList = new ArrayList<>();
        productDbHelper = ProductDbHelper.getInstance(getActivity());
        companyCode = preferenceManager.getString("PREF_CMP_CODE");

        return rootView;
    }

    @Override
    public void onDestroy() {
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds every view before loadDisplayValues and showLoading, because both write to these
     * views.
     */
    void initViews(View view) {
        noItemsText = (TextView) view.findViewById(R.id.no_items_tv);
        noItemsText.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.incentive_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBrandLabel = (TextView) view.findViewById(R.id.header_sku_brand_label);
        mSkuLabel = (TextView) view.findViewById(R.id.header_sku_label);
        mBookedCsLabel = (TextView) view.findViewById(R.id.header_sku_booked_cs_label);
        mBookedEaLabel = (TextView) view.findViewById(R.id.header_sku_booked_ea_label);
        mTotalOrderLabel = (TextView) view.findViewById(R.id.header_sku_total_order);

        mTotalSummaryLayout = (LinearLayout) view.findViewById(R.id.total_sku_summary_layout);
        totalCsText = (TextView) view.findViewById(R.id.total_cs_sku_summary);
        totalEaText = (TextView) view.findViewById(R.id.total_ea_sku_summary);
        totalValueText = (TextView) view.findViewById(R.id.total_order_value_sku_summary);
        recyclerView.setNestedScrollingEnabled(true);
        this.loadDisplayValues();
        this.showLoading();
    }

    /**
     * Builds a new adapter over the current skuList on every load instead of updating an existing
     * one.
     */
    void setupAdapter() {
        recyclerView.setAdapter(new SkuSummaryAdapter(skuList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating menu_main, so only this fragment's items remain,
        // with the login item hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginMenu = menu.findItem(R.id.action_login);
        loginMenu.setVisible(false);
    }
}
