/*
 * Shows the current order lines summarised per brand in an expandable list, with grand totals
 * underneath. After the view is bound, header labels are read from display records and orders are
 * loaded on a background thread, where lines for the same product are merged and a copy is
 * delivered to the main thread. On the main thread, buildBrandList picks one representative line
 * per brand, groupOrdersByBrand collects each brand's lines and aggregateBrandRow turns each
 * representative into a per-brand total row. The adapter then shows these rows with the grouped
 * lines as children. totalUniqueLines and totalOrderCount are shared between these steps, and
 * subscriptions are disposed when the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.ProductOrderLine;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BrandSummaryFragment extends BaseFragment {

    private List<ProductOrderLine> orderLines;
    /**
     * Passed with companyCode to getDisplayItems in fetchLabels to pick this screen's display
     * records.
     */
    private String screenCode = "1^61";

    private String companyCode;

    private TextView totalLinesView;
    private TextView uniqueLinesView;

    TextView noItemsView;

    private TextView totalCsView, totalEaView, totalOrderValueView,totalProdView;
    private LinearLayout summaryLayout;

    /**
     * Holds every Rx subscription started here so onDestroyView can dispose them and no result
     * reaches views that no longer exist.
     */
    private List<Disposable> subscriptions = new ArrayList<>();

    private static final String TAG = BrandSummaryFragment.class.getSimpleName();

    /**
     * One row per brand in first-seen order; after buildBrandList each entry is the brand's total
     * row, and its index matches that brand's position in brandGroups.
     */
    private List<ProductOrderLine> brandSummaryList = new ArrayList<>();

    ExpandableListView brandListView;

    /**
     * Maps brand code to that brand's lines; the LinkedHashMap keeps insertion order, so iterating
     * it follows the order of brandSummaryList.
     */
    Map<String, List<ProductOrderLine>> brandGroups;

    private ProductDbHelper dataManager;

    private TextView headerBrandLabel;
    private TextView headerSkuLabel;
    private TextView headerCsBookedLabel;
    private TextView headerEaBookedLabel;
    private TextView headerTotalOrderLabel;

    /**
     * Sum of group sizes over all brands, which is the number of lines left after merging; reset
     * in showOrderSummary before buildBrandList adds to it.
     */
    int totalUniqueLines = 0;
    /**
     * Set from the data manager during loadOrders on the background thread and shown unchanged in
     * totalLinesView.
     */
    String totalOrderCount = "0";


    /**
     * Wraps loadOrders so the database work runs on whichever scheduler subscribes, here the io
     * scheduler chosen in fetchOrders.
     */
    private Observable<List<ProductOrderLine>> createOrderSource() {
        return Observable.create(emitter -> {
            loadOrders(emitter);
        });
    }

    /**
     * Folds every later line with the same product code into the line at index i and removes each
     * folded line from orderLines. With equal conversion factors the quantities add up: two lines
     * with factor 12 and 2 and 3 CS give 5 CS. With different factors, pickCsQty and pickEaQty
     * replace the totals instead of adding to them. The running totals start from the line's own
     * quantities, which loadOrders passes in.
     */
    private void mergeDuplicateOrders(BrandSummaryFragment brandSummaryFragment, ProductOrderLine orderLine, int i, int totalEaQty, int totalCsQty) {
        for (int j = i + 1; j < brandSummaryFragment.orderLines.size(); j++) {
            ProductOrderLine productToCompare = brandSummaryFragment.orderLines.get(j);
            if (orderLine.getProdCode().equals(productToCompare.getProdCode())) {
                if (orderLine.getUomConversionFactor() == productToCompare.getUomConversionFactor()) {
                    // A factor above 1 counts the line in cases, otherwise in eaches, so only the
                    // matching quantity is added.
                    if (productToCompare.getUomConversionFactor() > 1) {
                        totalCsQty += Integer.parseInt(productToCompare.getCsOrderQty());
                    } else {
                        totalEaQty += Integer.parseInt(productToCompare.getEaOrderQty());
                    }
                } else {
                    totalCsQty = pickCsQty(orderLine, productToCompare);
                    totalEaQty = pickEaQty(orderLine, productToCompare);

                }
                mergeInto(brandSummaryFragment, orderLine, productToCompare, totalEaQty, totalCsQty);
                // mergeInto removed the element at j, so the next element has moved into j and
                // must be checked again.
                j--;
            }
        }
    }

    /**
     * A null list leads to a message and closes the progress dialog; any list, even an empty one,
     * goes to showOrderSummary, which handles the empty case.
     */
    private void onOrdersLoaded(List<ProductOrderLine> lines) {
        orderLines = lines;
        if (lines == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(this.getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else
            showOrderSummary(lines);
    }

    /**
     * Adds the two order values, overwrites the kept line's EA and CS quantities with the given
     * totals and drops the merged line from orderLines, which shortens the list the caller is
     * iterating.
     */
    private void mergeInto(BrandSummaryFragment brandSummaryFragment, ProductOrderLine orderLine, ProductOrderLine order, int totalEaQty, int totalCsQty) {
        double orderValue = Double.parseDouble(orderLine.getOrderValue()) + Double.parseDouble(order.getOrderValue());
        orderLine.setEaOrderQty(String.valueOf(totalEaQty));
        orderLine.setCsOrderQty(String.valueOf(totalCsQty));
        orderLine.setOrderValue(String.valueOf(orderValue));
        brandSummaryFragment.orderLines.remove(order);
    }

    /**
     * Switches between the brand list and the empty message, builds the brand rows and then sums
     * CS, EA, value and ordered products over the merged lines for the footer.
     * totalOrderedProducts is filled in by groupOrdersByBrand, so buildBrandList has to run before
     * the sums for that figure to count.
     */
    private void showOrderSummary(List<ProductOrderLine> orderLines) {
        int totalCsQty = 0;
        int totalEaQty = 0;
        double totalOrderValue = 0;
        int totalOrderedProducts=0;
        this.orderLines = orderLines;
        // Reset here because aggregateBrandRow only adds to it; without this a reload would count
        // lines twice.
        totalUniqueLines = 0;
        AppUtils.getInstance().dismissProgressDialog();
        if (!this.orderLines.isEmpty()) {
            noItemsView.setVisibility(View.GONE);
            brandListView.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);

            buildBrandList();
            setUpAdapter();
        } else {
            noItemsView.setVisibility(View.VISIBLE);
            brandListView.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < this.orderLines.size(); i++) {
            ProductOrderLine productPrice = this.orderLines.get(i);
            totalCsQty += Integer.parseInt(productPrice.getCsOrderQty());
            totalEaQty += Integer.parseInt(productPrice.getEaOrderQty());
            totalOrderValue += Double.parseDouble(productPrice.getOrderValue());
            totalOrderedProducts+=productPrice.getTotalOrderedProducts();

        }


        totalCsView.setText(String.valueOf(totalCsQty));
        totalEaView.setText(String.valueOf(totalEaQty));
        totalProdView.setText("" + totalOrderedProducts);
        totalLinesView.setText("" + totalOrderCount);
        uniqueLinesView.setText("" + totalUniqueLines);
        double totalOrder = Double.parseDouble(String.valueOf(totalOrderValue));
        // Rounds to whole units for display, so 1234.56 becomes "1235".
        totalOrderValueView.setText(String.format("%.0f", totalOrder));

    }

    /**
     * Takes the compared line's CS quantity when it is positive, otherwise the CS quantity of the
     * original line, so 0 and 4 give 4.
     */
    private int pickCsQty(ProductOrderLine orderLine, ProductOrderLine productToCompare) {
        return Integer.parseInt(productToCompare.getCsOrderQty()) > 0 ? Integer.parseInt(productToCompare.getCsOrderQty()) : Integer.parseInt(orderLine.getCsOrderQty());
    }

    /**
     * Returns the compared line's EA quantity when it is positive,
     * otherwise the EA quantity of the original line.
     */
    private int pickEaQty(ProductOrderLine orderLine, ProductOrderLine productToCompare) {
        int totalEaQty;
        totalEaQty = Integer.parseInt(productToCompare.getEaOrderQty()) > 0 ? Integer.parseInt(productToCompare.getEaOrderQty()) : Integer.parseInt(orderLine.getEaOrderQty());
        return totalEaQty;
    }

    /**
     * Runs on the io thread. Reads the stored lines and the order count, merges duplicate products
     * in place, then emits a new list so the main thread does not receive the list this method
     * changed.
     */
    private void loadOrders(ObservableEmitter<List<ProductOrderLine>> emitter) {
        if (this.orderLines != null) {
            this.orderLines.clear();
        }
        this.orderLines = dataManager.getProductOrderLines();
        totalOrderCount = dataManager.getTotalOrderCount();
        // orderLines shrinks during this loop because merged lines are removed, so size() is read
        // again on each pass and removed lines are never visited.
        for (int i = 0; i < this.orderLines.size(); i++) {
            ProductOrderLine orderLine = this.orderLines.get(i);
            int totalEaQty = Integer.parseInt(orderLine.getEaOrderQty());
            int totalCsQty = Integer.parseInt(orderLine.getCsOrderQty());
            mergeDuplicateOrders(this, orderLine, i, totalEaQty, totalCsQty);
        }
        emitter.onNext(new ArrayList<>(this.orderLines));
        emitter.onComplete();
    }

    /**
     * Shows the loading dialog before starting the load; onOrdersLoaded, showOrderSummary or the
     * error path in fetchOrders dismiss it.
     */
    private void fetchOther() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        fetchOrders();
    }

    /**
     * Reads display records for this company and screen on the calling thread; the record with
     * display code "EDCH001" supplies the five column header texts. Without a matching record the
     * headers keep the layout's text.
     */
    private void fetchLabels() {
        List<DisplayItem> displayRecords = dataManager.getDisplayItems(companyCode, screenCode);
        if (!displayRecords.isEmpty()) {
            for (DisplayItem displayRecord : displayRecords) {
                if (displayRecord.getDisplayCode().equals("EDCH001")) {
                    headerBrandLabel.setText(displayRecord.getDisplayValue1());
                    headerSkuLabel.setText(displayRecord.getDisplayValue2());
                    headerCsBookedLabel.setText(displayRecord.getDisplayValue3());
                    headerEaBookedLabel.setText(displayRecord.getDisplayValue4());
                    headerTotalOrderLabel.setText(displayRecord.getDisplayValue5());
                }
            }
        }
    }

    private void fetchOrders() {
        // Loading runs on the background scheduler and results arrive on the foreground one, so
        // onOrdersLoaded can touch views. Errors are logged, the progress dialog is closed and the
        // user is told nothing was loaded.
        Disposable fetchProductOrdersSubscription =
                createOrderSource()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RetailerObserver<List<ProductOrderLine>>() {
                            @Override
                            public void onError(Throwable e) {
                                SalesHelper.getInstance().logVerbose(TAG, e.toString());
                                AppUtils.getInstance().dismissProgressDialog();
                                Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onNext(List<ProductOrderLine> productOrders) {
                                onOrdersLoaded(productOrders);
                            }
                        });

        subscriptions.add(fetchProductOrdersSubscription);
    }

    @Override
    public void onDestroyView() {
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderLines = new ArrayList<>();
        dataManager = ProductDbHelper.getInstance(this.getContext());
        companyCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");
        setAutoScreenCount("1-65");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brand_summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

    }

    /**
     * Builds the total row for the brand at index i from its lines. Two lines with 2 and 3 CS, 1
     * and 0 EA and values 100.0 and 50.5 give 5 CS, 1 EA and "150.5". Brand, product and unit
     * fields are copied from the representative, and set replaces index i without changing the
     * list's size.
     */
    void aggregateBrandRow(int i, List<ProductOrderLine> brandGroup) {
        totalUniqueLines += brandGroup.size();
        double totalOrderValue = 0.0;
        int totalEaQty = 0;
        int totalCsQty = 0;
        int totalOrderedProducts=0;
        for (int k = 0; k < brandGroup.size(); k++) {
            ProductOrderLine productPrice = brandGroup.get(k);
            totalCsQty += Integer.parseInt(productPrice.getCsOrderQty());
            totalEaQty += Integer.parseInt(productPrice.getEaOrderQty());
            totalOrderValue += Double.parseDouble(productPrice.getOrderValue());
            totalOrderedProducts+=productPrice.getTotalOrderedProducts();
        }
        ProductOrderLine productPrice = new ProductOrderLine();
        productPrice.setOrderValue("" + totalOrderValue);
        productPrice.setEaOrderQty("" + totalEaQty);
        productPrice.setCsOrderQty("" + totalCsQty);
        productPrice.setTotalOrderedProducts(totalOrderedProducts);
        productPrice.setBrandCode(brandSummaryList.get(i).getBrandCode());
        productPrice.setBrandName(brandSummaryList.get(i).getBrandName());
        productPrice.setProdCode(brandSummaryList.get(i).getProdCode());
        productPrice.setProdName(brandSummaryList.get(i).getProdName());
        productPrice.setUomConversionFactor(brandSummaryList.get(i).getUomConversionFactor());
        productPrice.setUomId(brandSummaryList.get(i).getUomId());
        brandSummaryList.set(i, productPrice);
    }

    /**
     * For each representative, collects every line in orderLines with the same brand code and
     * stores each line's total ordered products, so aggregateBrandRow and the footer can sum them.
     * The counter i ties each brand to its index in brandSummaryList.
     */
    Map<String, List<ProductOrderLine>> groupOrdersByBrand(List<ProductOrderLine> orders) {
        brandGroups = new LinkedHashMap<>();
        int i = 0;
        for (ProductOrderLine brandOrder : orders) {
            final List<ProductOrderLine> productsList = new ArrayList<>();
            for (ProductOrderLine order : orderLines) {
                if (brandOrder.getBrandCode().equals(order.getBrandCode())) {
                    // Total in eaches is cases times the conversion factor plus eaches, so 2 CS
                    // with factor 12 and 5 EA give 29.
                    order.setTotalOrderedProducts((Integer.parseInt(order.getCsOrderQty())*order.getUomConversionFactor())+Integer.parseInt(order.getEaOrderQty()));
                    productsList.add(order);
                }
            }
            brandGroups.put(brandOrder.getBrandCode(), productsList);
            aggregateBrandRow(i, productsList);
            i++;

        }
        return brandGroups;
    }

    /**
     * Keeps the first line seen for each brand code, in order, as that brand's representative,
     * searching only the brands found so far. brandSummaryList is cleared first so a reload does
     * not append to old rows.
     */
    List<ProductOrderLine> buildBrandList() {
        brandSummaryList.clear();
        List<ProductOrderLine> uniqueBrands = new ArrayList<>();
        for (int i = 0; i < orderLines.size(); i++) {
            String brandCode = orderLines.get(i).getBrandCode();
            boolean duplicate = false;
            for (int j = 0; j < uniqueBrands.size(); j++) {
                if (uniqueBrands.get(j).getBrandCode().equals(brandCode)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                uniqueBrands.add(orderLines.get(i));
            }
        }
        brandSummaryList.addAll(uniqueBrands);
        groupOrdersByBrand(brandSummaryList);
        return brandSummaryList;
    }

    /**
     * Looks up all views and only then reads labels and starts the load, so the views that
     * fetchLabels and the loaded result write to are already set.
     */
    void bindViews(View view) {
        totalLinesView = view.findViewById(R.id.totalLines);
        uniqueLinesView = view.findViewById(R.id.uniqueLines);
        noItemsView = view.findViewById(R.id.no_items_tv);
        noItemsView.setVisibility(View.GONE);

        brandListView = view.findViewById(R.id.incentive_recycler);
        headerBrandLabel = view.findViewById(R.id.header_sku_brand_label);
        headerSkuLabel = view.findViewById(R.id.header_sku_label);
        headerCsBookedLabel = view.findViewById(R.id.header_sku_booked_cs_label);
        headerEaBookedLabel = view.findViewById(R.id.header_sku_booked_ea_label);
        headerTotalOrderLabel = view.findViewById(R.id.header_sku_total_order);

        summaryLayout = view.findViewById(R.id.total_sku_summary_layout);
        totalCsView = view.findViewById(R.id.total_cs_sku_summary);
        totalProdView = view.findViewById(R.id.totalProd);
        totalEaView = view.findViewById(R.id.total_ea_sku_summary);
        totalOrderValueView = view.findViewById(R.id.total_order_value_sku_summary);
        brandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group so expanding another one collapses it, leaving one
            // brand open at a time.
            int previousOpenPosition = -1;

            @Override
            public void onGroupExpand(int i) {
                if (i != previousOpenPosition)
                    brandListView.collapseGroup(previousOpenPosition);
                previousOpenPosition = i;

            }
        });
        fetchLabels();
        fetchOther();
    }

    /**
     * Gives the adapter the rows and groups built by buildBrandList, so it must be called after
     * that method; the adapter is wrapped before being set on the list.
     */
    void setUpAdapter() {
        BrandSummaryAdapter adapter = new BrandSummaryAdapter(getContext(), brandSummaryList, brandGroups);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.setInflater(inflater);
        ExpandableAdapterWrapper wrapperAdapter = new ExpandableAdapterWrapper(adapter);
        brandListView.setAdapter(wrapperAdapter);
    }
}
