/*
 * Shows one of three bill lists, chosen by the fragmentName argument: pending orders, pending
 * deliveries or cancelled bills. It also shows a row count and a currency total. Offline users get
 * rows straight from the local database in onViewCreated. Online users get a server report
 * filtered by the onlineInputs argument, and its bills are rolled up into one row per next-level
 * user. Tapping a rolled-up row fetches the same report one hierarchy level lower. Each successful
 * load rebuilds the adapter through setupAdapter. The orders list is shared by the loaders, the
 * sort listeners and the totals loop.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PendingOrdersFragment extends BaseFragment {
    private static final String TAG = PendingOrdersFragment.class.getSimpleName();
    /**
     * Set from the arguments in onCreate and compared case-insensitively with the three list
     * titles. The local loaders and labels compare against literal titles, while fetchOnlineData
     * compares against string resources.
     */
    private String fragmentName;
    private RecyclerView recyclerView;
    /**
     * A TextView whose right-hand arrow drawable shows the current direction of the order-value
     * sort.
     */
    private TextView beatFilterImage;
    private TextView totalLinesText;
    private TextView totalValueText;
    private TextView emptyListText;
    private View rootLayout;
    /**
     * The first label names the number or user column. The second names the date column offline,
     * or the count column online.
     */
    private TextView invoiceLabelText, invoiceDateLabelText;
    /**
     * Rows currently shown. loadOrdersFromDb and onDataLoaded reassign it, the header listeners
     * sort it in place and setupAdapter sums it.
     */
    private List<BillReportRecord> orders;
    private OrdersListAdapter adapter;
    /**
     * Filters for the first online fetch, keyed id, userCode, type, isLastLevel, hierLevel and
     * distrCode. onCreate replaces this empty default with the map from the arguments.
     */
    private HashMap<String, String> onlineInputs = new HashMap<String, String>();
    private PreferenceManager preferences;
    private ProductDbHelper repository;

    private void bindViews(View view) {
        invoiceLabelText = view.findViewById(R.id.invoice_label_txt);
        invoiceDateLabelText = view.findViewById(R.id.invoice_date_label_txt);
        recyclerView = view.findViewById(R.id.pending_recyclerview);
        emptyListText = view.findViewById(R.id.empty_list_txt);
        totalValueText = view.findViewById(R.id.tvTotalValue);
        totalLinesText = view.findViewById(R.id.tvTotalLines);
        beatFilterImage = view.findViewById(R.id.beat_filter_image);
        rootLayout = view.findViewById(R.id.rootLayout);
    }

    /**
     * Each branch passes the distributor and salesman codes from preferences plus an empty third
     * filter, then replaces orders with the returned list. When fragmentName matches none of the
     * three titles, orders stays as the old list just emptied, so the empty-list text appears.
     */
    private void loadOrdersFromDb() {
        if (orders != null && !orders.isEmpty()) {
            orders.clear();
        }
        if (fragmentName != null && fragmentName.equalsIgnoreCase("Pending Orders"))
            orders = repository.getPendingOrders(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), "");
        else if (fragmentName != null && fragmentName.equalsIgnoreCase("Pending Delivery"))
            orders = repository.getPendingDeliveries(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), "");
        else if (fragmentName != null && fragmentName.equalsIgnoreCase("Cancelled Bills"))
            orders = repository.loadClaimItems(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), "");
    }

    // Sums order values and counts invoices per next-level user.
    private void groupByNextLevelUser(List<BillReportRecord> lstSOPLevelRecords) {
        // Keyed by next-level user code, so records with a null code share one null key. The
        // output order follows HashMap iteration, not input order.
        HashMap<String, BillReportRecord> listWithUniqueCalDate = new HashMap<>();
        for (BillReportRecord records : lstSOPLevelRecords) {
            if (listWithUniqueCalDate.containsKey(records.getNextLevelUserCode())) {
                // A repeated code adds this record's value to the running total, raises the count
                // by one and keeps the latest record's name.
                BillReportRecord summaryItems = listWithUniqueCalDate.get(records.getNextLevelUserCode());
                summaryItems.setNextLevelUserCode(records.getNextLevelUserCode());
                summaryItems.setOrderValue(summaryItems.getOrderValue() + records.getOrderValue());
                summaryItems.setNextLevelUserName(records.getNextLevelUserName());
                summaryItems.setInvoiceCount(summaryItems.getInvoiceCount() + 1);
                listWithUniqueCalDate.put(records.getNextLevelUserCode(), summaryItems);
            } else {
                // The first record for a code seeds a new summary with its value, added to the new
                // object's starting value, and a count of 1. For example, records for U, U and V
                // end as two summaries with counts 2 and 1, and U's total grows by both of its
                // values.
                BillReportRecord summaryItems = new BillReportRecord();
                summaryItems.setNextLevelUserName(records.getNextLevelUserName());
                summaryItems.setNextLevelUserCode(records.getNextLevelUserCode());
                summaryItems.setOrderValue(summaryItems.getOrderValue() + records.getOrderValue());
                summaryItems.setInvoiceCount(1);
                listWithUniqueCalDate.put(records.getNextLevelUserCode(), summaryItems);
            }
        }
        // The input is usually orders itself (from onDataLoaded), so this clears the raw bills.
        // The summaries survive because they are separate objects held in the map. orders must be
        // a mutable list here.
        orders.clear();
        orders.addAll(mapToList(listWithUniqueCalDate));
    }

    /**
     * The three parameters hide the fields of the same names, and both callers pass those fields.
     * Each run builds a new adapter over orders and sets the header labels, sort listeners and
     * totals again for the current list.
     */
    private void setupAdapter(TextView totalValueText, TextView totalLinesText, TextView beatFilterImage) {
        updateHeaderLabels(orders);
        adapter = new OrdersListAdapter(getActivity(), orders, "", AppUtils.isOnlineUser());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Visibility follows the adapter's count: with no rows, the empty-list text replaces the
        // list.
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyListText.setVisibility(View.VISIBLE);
        }
        try {
            beatFilterImage.setOnClickListener(new View.OnClickListener() {
                // Starts false, so the first tap sorts the highest value first and shows the up
                // arrow. The next tap sorts the lowest first with the down arrow, and the taps
                // keep alternating. A later setupAdapter installs a new listener whose flag starts
                // false again.
                boolean ascending = false;

                @Override
                public void onClick(View view) {
                    if (ascending) {
                        Collections.sort(orders, (t1, t2) -> t1.getOrderValue().compareTo(t2.getOrderValue()));
                        ascending = false;
                        beatFilterImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
                    } else {
                        Collections.sort(orders, (t1, t2) -> t2.getOrderValue().compareTo(t1.getOrderValue()));
                        ascending = true;
                        beatFilterImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // setupSortOnDate wires date sorting only for offline users.
            setupSortOnDate(adapter);
            adapter.setOnItemClickListener(position -> {
                onItemClick(position);
            });
            double totalValue = 0;
            // The loop is bounded by the adapter's item count but reads orders. If the count ever
            // exceeds orders' size, get throws, and the catch below logs it and leaves both totals
            // unset.
            for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                totalValue += orders.get(pos).getOrderValue();
            }
            // Shows the currency symbol, a space, then the sum in formatTwoDecimals' two-decimal
            // form.
            totalValueText.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(totalValue));
            totalLinesText.setText(String.valueOf(adapter.getItemCount()));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadDataToAdapter: " + e.getMessage(), e);
        }
    }

    /**
     * Requests the report that matches fragmentName, filtered to one hierarchy level. The loading
     * dialog is shown first, and onDataLoaded, which receives the callback's answer, hides it on
     * success and on failure.
     */
    private void fetchOnlineData(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode) {
        String cmpCode = preferences.getString("PREF_CMP_CODE");
        showLoading();
        // These values line up by index with the key names passed below, so both arrays must keep
        // the same order. A null isLastLevel is sent as the text "null".
        String[] filterValues = new String[]{id, type, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, userCode};
        String reportName = "";
        // reportName stays empty when fragmentName matches none of the three string resources.
        if (fragmentName != null && fragmentName.equalsIgnoreCase(getResources().getString(R.string.pending_orders)))
            reportName = "reportpendingorder";
        else if (fragmentName != null && fragmentName.equalsIgnoreCase(getResources().getString(R.string.pending_delivery)))
            reportName = "reportpendingbills";
        else if (fragmentName != null && fragmentName.equalsIgnoreCase(getResources().getString(R.string.cancelled_bills)))
            reportName = "reportcancelledbills";

        DataSyncManager.getInstance().getPendingOrderReport2(preferences.getString("pref_auth_token"),
                reportName, "online", new String[]{"id",
                        "type",
                        "isLastLevel",
                        "hierLevel",
                        "distrCode",
                        "cmpCode",
                        "userCode"
                }, filterValues, (msg, isSuccess, via) -> {
                    onDataLoaded(msg, isSuccess, via);
                });
    }

    /**
     * Drill-down for online users. A row whose next-level user has a hierarchy type containing
     * "DSR" is not expanded. Otherwise, that user's sales force level supplies the filters for
     * fetching the report one level lower, and the result replaces the list when it arrives. Taps
     * by offline users do nothing.
     */
    private void onItemClick(Integer position) {
        if (AppUtils.isOnlineUser()) {
            if (!repository.getUserHierarchyValue(orders.get(position).getNextLevelUserCode(), "type").contains("DSR")) {
                try {
                    SalesForceLevel salesForceLevel = repository.getSalesForceLevel(orders.get(position).getNextLevelUserCode());
                    String id = salesForceLevel.getSalesForceCode();
                    // userCode stays the logged-in user's code from preferences; only the
                    // level-specific filters change.
                    String userCode = preferences.getString("pref_user_code");
                    String hierLevel = repository.getSfLevelValue(salesForceLevel.getSflevelCode(), "shLastLevelName");
                    String type = repository.getSfLevelValue(salesForceLevel.getSflevelCode(), "type");
                    Boolean isLastLevel = repository.isLastLevel(type, salesForceLevel.getSflevelCode());
                    // The level's parent code is sent as the distributor code.
                    String distrCode = salesForceLevel.getParentCode();

                    if (SalesHelper.isNetworkAvailable(getActivity())) {
                        fetchOnlineData(id, userCode, type, isLastLevel, hierLevel, distrCode);
                    } else {
                        MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Online, the first label names the hierarchy level of the first row's user, or a generic
     * users label when the list is empty, and the second label counts orders or invoices. Offline,
     * the labels name the number and date columns for orders or for invoices. For an unmatched
     * title, they keep their inflated text.
     */
    private void updateHeaderLabels(List<BillReportRecord> lstSOPLevelRecords) {
        if (AppUtils.isOnlineUser()) {
            if (!lstSOPLevelRecords.isEmpty()) {
                invoiceLabelText.setText(repository.getUserHierarchyValue(lstSOPLevelRecords.get(0).getNextLevelUserCode(), "shLastLevelName"));
                updateCountLabel();
            } else {
                invoiceLabelText.setText(getString(R.string.cmp_users));
                updateCountLabel();
            }
        } else {
            if (fragmentName != null && fragmentName.equalsIgnoreCase("Pending Orders")) {
                invoiceLabelText.setText(String.valueOf(getResources().getString(R.string.order_number)));
                invoiceDateLabelText.setText(String.valueOf(getResources().getString(R.string.ord_date)));
            } else if (fragmentName != null && (fragmentName.equalsIgnoreCase("Pending Delivery") || fragmentName.equalsIgnoreCase("Cancelled Bills"))) {
                invoiceLabelText.setText(String.valueOf(getResources().getString(R.string.invoice_number)));
                invoiceDateLabelText.setText(String.valueOf(getResources().getString(R.string.inv_date)));
            }
        }
    }

    /**
     * Offline only. Shows the up arrow at once, then alternates on each tap like the value sort,
     * ordering by getOrderDate's compareTo. The first tap puts the greatest date first. Sorts
     * orders in place and refreshes the given adapter.
     */
    private void setupSortOnDate(OrdersListAdapter reportListAdapter) {
        try {
            if (!AppUtils.isOnlineUser()) {
                invoiceDateLabelText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_ta_filter_up), null);
                invoiceDateLabelText.setOnClickListener(new View.OnClickListener() {
                    boolean ascending = false;

                    @Override
                    public void onClick(View view) {
                        if (ascending) {
                            Collections.sort(orders, (t1, t2) -> t1.getOrderDate().compareTo(t2.getOrderDate()));
                            ascending = false;
                            invoiceDateLabelText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_ta_filter_down), null);
                        } else {
                            Collections.sort(orders, (t1, t2) -> t2.getOrderDate().compareTo(t1.getOrderDate()));
                            ascending = true;
                            invoiceDateLabelText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_ta_filter_up), null);
                        }
                        reportListAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadDataToAdapter: " + e.getMessage(), e);
        }
    }

    /**
     * On success, orders is replaced by the downloaded bills, which are then grouped in place into
     * per-user totals. Nothing is shown if the fragment is no longer attached.
     */
    private void onDataLoaded(String msg, boolean isSuccess, DownloadConstants.RequestType via) {
        // Dismissed before the attach check, so the dialog closes even after the fragment has left
        // its activity.
        hideLoading();
        if (isSuccess && getActivity() != null) {
            orders = DataSyncManager.getInstance().getBills();
            groupByNextLevelUser(orders);
            setupAdapter(totalValueText, totalLinesText, beatFilterImage);
        } else {
            // The request's own failure message is shown unchanged, and only while an activity is
            // attached.
            if (getActivity() != null)
                MessageUtils.showSnackbar(getActivity(), rootLayout, msg, Snackbar.LENGTH_SHORT);
        }
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * The online count label reads as a number of orders for Pending Orders and a number of
     * invoices for the other two titles. Any other title leaves it unchanged.
     */
    private void updateCountLabel() {
        if (fragmentName != null && fragmentName.equalsIgnoreCase("Pending Orders")) {
            invoiceDateLabelText.setText(String.valueOf(getResources().getString(R.string.no_of_ord)));
        } else if (fragmentName != null && (fragmentName.equalsIgnoreCase("Pending Delivery") || fragmentName.equalsIgnoreCase("Cancelled Bills"))) {
            invoiceDateLabelText.setText(String.valueOf(getResources().getString(R.string.no_of_invoice_1)));
        }
    }

    // Moves the map's values into a list, emptying the map.
    public List<BillReportRecord> mapToList(Map<?, ?> map) {
        List<BillReportRecord> list = new ArrayList<BillReportRecord>();
        Iterator<? extends Map.Entry<?, ?>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            // A value that is not a BillReportRecord throws ClassCastException after earlier
            // entries have already been removed. The list order follows the map's iteration.
            BillReportRecord value = (BillReportRecord) iter.next().getValue();
            list.add(value);
            iter.remove();
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            // Read only by loadDefaultUser, for online users.
            onlineInputs = (HashMap<String, String>) SalesHelper.getSerializableCompat(getArguments(), "onlineInputs");
        }
        // Starts empty, so the first clear and add calls have a list to work on.
        orders = new ArrayList<>();
        repository = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before either load path, since both write to them.
        bindViews(view);
        // Online data arrives later through loadDefaultUser and onDataLoaded; offline data is read
        // from the database and shown at once.
        if (AppUtils.isOnlineUser())
            loadDefaultUser();
        else {
            loadOrdersFromDb();
            setupAdapter(totalValueText, totalLinesText, beatFilterImage);
        }
    }

    private void loadDefaultUser() {
        try {
            // Each value comes from the onlineInputs argument, and a missing key gives null.
            String id = onlineInputs.get("id");
            String userCode = onlineInputs.get("userCode");
            String type = onlineInputs.get("type");
            // Boolean.valueOf gives true only for "true" in any letter case, so a missing or
            // different value means false.
            Boolean isLastLevel = Boolean.valueOf(onlineInputs.get("isLastLevel"));
            String hierLevel = onlineInputs.get("hierLevel");
            String distrCode = onlineInputs.get("distrCode");
            // Skipped when the fragment is detached, because the network check and the snackbar
            // need an activity.
            if (getActivity() != null) {
                if (SalesHelper.isNetworkAvailable(getActivity()))
                    fetchOnlineData(id, userCode, type, isLastLevel, hierLevel, distrCode);
                else
                    MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any failure, including a null onlineInputs map, is logged and nothing is loaded.
            SalesHelper.getInstance().logException(TAG, "loadDefaultUser: " + e.getMessage(), e);
        }
    }
}
