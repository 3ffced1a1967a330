/*
 * Fragment showing a salesman status report: totals of salesmen with yesterday, last-7-days and
 * jtd flags set, and an expandable list grouping salesmen by distributor name. Data comes from the
 * local r_redSalesmanHeader table. When that table is empty, onResume asks the server for the
 * report, and a successful reply replaces the table before the screen reloads. loadData runs
 * loadFromDb on the io scheduler, which rebuilds the shared lists, map and counters, and updateUi
 * then renders them on the main thread. Company-level users are sent to the filter screen first,
 * and onResult turns the chosen hierarchy into the remote request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import androidx.activity.result.ActivityResult;

public class SalesmanStatusFragment
extends BaseFragment
implements IntentLauncher.ResultListener {
    private LinearLayout mainLayout;
    private TextView yesterdayText;
    private TextView last7DaysText;
    private TextView jcdText;
    private TextView salesmanTotalText;
    private TextView mtdText;
    private PreferenceManager prefs;
    private ProductDbHelper dataManager;
    /**
     * Rebuilt by loadFromDb on a background thread and read by updateUi on the main thread; each
     * load clears them first.
     */
    private List<SalesDaysSummary> entries = new ArrayList<SalesDaysSummary>();
    /**
     * LinkedHashMap keeps distributors in the order they first appear in the sorted entries, so
     * each distributor's list stays ordered by red days, highest first.
     */
    private Map<String, List<SalesDaysSummary>> entriesByDistr = new LinkedHashMap<String, List<SalesDaysSummary>>();
    private List<DistributorSummary> distrSummaries = new ArrayList<DistributorSummary>();
    private TextView emptyText;
    private ExpandableListView listView;
    /**
     * Counts of entries whose flag equals "Y", ignoring case; reset before every fetch and load.
     */
    private int yesterdayCount = 0;
    private int last7DaysCount = 0;
    private int jtdCount = 0;
    /**
     * Set only by checkCompanyFilter and never cleared; it decides whether the filter menu appears
     * and whether onResume fetches with the user's own codes.
     */
    private boolean hasCompanyFilter = false;
    private static final String TAG;
    /**
     * Created in bindViews; it is launched with request code 200 and this fragment as the result
     * listener.
     */
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    /**
     * On success, reloads with downloaded true so the downloaded headers replace the local table. On
     * failure, only the progress dialog is closed.
     */
    private void onSalesmanReportResult(String message, boolean success, DownloadConstants.RequestType callback) {
        if (success) {
            this.loadData(true);
        } else {
            AppUtils.getInstance().dismissProgressDialog();
        }
    }

    private void updateUi(Object o) {
        AppUtils.getInstance().dismissProgressDialog();
        // The label for the third total switches between the jtd and mtd strings depending on
        // isJcAvailable.
        if (AppUtils.getInstance().isJcAvailable(this.getActivity())) {
            this.mtdText.setText(R.string.jtd);
        } else {
            this.mtdText.setText(R.string.mtd);
        }
        // The salesman total is the number of loaded entries, and the other three come from the
        // counters loadFromDb filled.
        this.salesmanTotalText.setText(String.valueOf(this.entries.size()));
        this.yesterdayText.setText(String.valueOf(this.yesterdayCount));
        this.last7DaysText.setText(String.valueOf(this.last7DaysCount));
        this.jcdText.setText(String.valueOf(this.jtdCount));
        // The totals are set even without an activity; only the list needs one for its adapter and
        // inflater.
        if (this.getActivity() != null) {
            DistributorSalesmanAdapter adapter = new DistributorSalesmanAdapter(this.getActivity(), this.distrSummaries, this.entriesByDistr);
            adapter.setInflater((LayoutInflater) this.getSFAFragmentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            ExpandableAdapterWrapper wrappedAdapter = new ExpandableAdapterWrapper(adapter);
            // A zero group count hides the summary layout and list and shows emptyText instead.
            if (wrappedAdapter.getGroupCount() > 0) {
                this.listView.setAdapter(wrappedAdapter);
                this.mainLayout.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.VISIBLE);
                this.emptyText.setVisibility(View.GONE);
            } else {
                this.mainLayout.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void logLoadError(Throwable error) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    private void checkCompanyFilter() {
        // Any level of type "CMP" (case-insensitive) for the stored company code marks a
        // company-level user, and the first match ends the scan.
        for (SalesForceLevel item : this.dataManager.loadSalesForceLevels(this.prefs.getString("PREF_CMP_CODE"))) {
            if (item.getType().equalsIgnoreCase("CMP")) {
                this.hasCompanyFilter = true;
                break;
            }
        }
        // a company-level user must pick a sales officer before the report can be shown
        if (this.hasCompanyFilter && !this.dataManager.hasData("r_redSalesmanHeader")) {
            this.emptyText.setText(this.getString(R.string.select_the_salesofficer_from_the_filter_to_see_the_report));
            this.mainLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            // Opens the filter without the DISTR level; the selection comes back through onResult.
            Intent intent = new Intent(this.getContext(), MainFilterActivity.class);
            intent.putExtra("REMOVE_LEVEL", "DISTR");
            this.filterLauncher.launch(intent, 200, this);
        }
    }

    private Observable<Object> buildLoadSingle(boolean downloaded) {
        // Observable.create is lazy, so the database work runs on each subscription, on the
        // scheduler loadData subscribes it on.
        return Observable.create(emitter -> loadFromDb(downloaded, emitter));
    }

    private void fetchRemoteReport(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode) {
        // The progress dialog shown below is closed by updateUi, by the load error handler, or by
        // onSalesmanReportResult on failure.
        String cmpCode = this.prefs.getString("PREF_CMP_CODE");
        String token = this.prefs.getString("pref_auth_token");
        AppUtils.getInstance().showProgressDialog(this.getActivity(), this.getString(R.string.MSG_LOADING));
        // Zeroed here as well, though loadFromDb zeroes them again before counting.
        this.yesterdayCount = 0;
        this.last7DaysCount = 0;
        this.jtdCount = 0;
        // Parallel arrays: each column name pairs with the value at the same index, e.g.
        // "isLastLevel" with String.valueOf(isLastLevel), which gives "null" for a null Boolean.
        String[] columns = new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        String[] values = new String[]{id, type, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, userCode};
        DataSyncManager.getInstance().callService(token, "companyreport", "getredsalesmanheader", columns, values, (message, success, callback) -> onSalesmanReportResult(message, success, callback));
    }

    private void bindViews(View layoutView) {
        // Created here so it exists when checkCompanyFilter, called right after bindViews in
        // onCreateView, launches the filter.
        this.filterLauncher = new ActivityLauncher<Intent, ActivityResult>(new IntentLoaderFactory(), this);
        this.mainLayout = (LinearLayout) layoutView.findViewById(R.id.main_layout);
        this.yesterdayText = (TextView) layoutView.findViewById(R.id.tot_yesterday_txt);
        this.last7DaysText = (TextView) layoutView.findViewById(R.id.tot_last7_days_txt);
        this.jcdText = (TextView) layoutView.findViewById(R.id.tot_jcd_txt);
        this.salesmanTotalText = (TextView) layoutView.findViewById(R.id.tot_saslesman_txt);
        this.mtdText = (TextView) layoutView.findViewById(R.id.txt_mtd);
        this.emptyText = (TextView) layoutView.findViewById(R.id.dsr_main_empty_txt);
        this.listView = (ExpandableListView) layoutView.findViewById(R.id.dsr_expandablelistview);
    }

    private static int compareByRedDays(SalesDaysSummary first, SalesDaysSummary second) {
        // Arguments are swapped to sort descending, so more red days come first, e.g. 5 before 2.
        return Integer.compare(second.getRedDays(), first.getRedDays());
    }

    private static int compareDistrByRedDays(DistributorSummary first, DistributorSummary second) {
        return Integer.compare(second.getTotalRedDays(), first.getTotalRedDays());
    }

    private void loadFromDb(boolean downloaded, ObservableEmitter<Object> emitter) {
        String cmpCode;
        if (this.entries != null) {
            // Cleared in place, but the field is then replaced by the list loadReturnItems
            // returns.
            this.entries.clear();
        }
        this.entriesByDistr.clear();
        this.distrSummaries.clear();
        this.yesterdayCount = 0;
        this.last7DaysCount = 0;
        this.jtdCount = 0;
        // downloaded is true only after a successful download.
        if (downloaded) {
            // replace the local table with the freshly downloaded headers
            ClosingStockDao closingStockDao = new ClosingStockDao(this.dataManager);
            closingStockDao.clearTable("r_redSalesmanHeader");
            closingStockDao.insertRedSalesmanHeaders(MasterDataCache.getInstance().getReportRedSalesmanHeaderList());
        }
        cmpCode = this.prefs.getString("PREF_CMP_CODE");
        this.entries = this.dataManager.loadReturnItems(cmpCode);
        // Sorting before grouping keeps each distributor's list ordered by red days as well.
        Collections.sort(this.entries, (l1, l2) -> compareByRedDays(l1, l2));
        for (SalesDaysSummary summary : this.entries) {
            List<SalesDaysSummary> distrEntries;
            // The distributor name is the group key, so entries with the same name share one list.
            if (this.entriesByDistr.containsKey(summary.getDistrName())) {
                distrEntries = this.entriesByDistr.get(summary.getDistrName());
            } else {
                distrEntries = new ArrayList<SalesDaysSummary>();
            }
            distrEntries.add(summary);
            this.entriesByDistr.put(summary.getDistrName(), distrEntries);
            if (summary.getYesterday().equalsIgnoreCase("Y")) {
                ++this.yesterdayCount;
            }
            if (summary.getLast7Days().equalsIgnoreCase("Y")) {
                ++this.last7DaysCount;
            }
            if (!summary.getJtd().equalsIgnoreCase("Y")) continue;
            ++this.jtdCount;
        }
        // One summary per distributor, totalling its entries' red days, e.g. entries with 3 and 4
        // give 7.
        for (Map.Entry<String, List<SalesDaysSummary>> entry : this.entriesByDistr.entrySet()) {
            List<SalesDaysSummary> distrSaleDays = entry.getValue();
            DistributorSummary distrSummary = new DistributorSummary();
            int totalRedDays = 0;
            for (SalesDaysSummary summary : distrSaleDays) {
                totalRedDays += summary.getRedDays();
            }
            distrSummary.setDistributorName(entry.getKey());
            distrSummary.setTotalRedDays(totalRedDays);
            this.distrSummaries.add(distrSummary);
        }
        // Only the summaries are sorted by total red days; the map keeps its own order.
        Collections.sort(this.distrSummaries, (ps1, ps2) -> compareDistrByRedDays(ps1, ps2));
        // A single value followed by completion, so updateUi runs once per load.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    public void loadData(boolean downloaded) {
        // Loads on the io scheduler and delivers on the main thread. Errors close the progress
        // dialog and are logged.
        DisposableManager.add(this.buildLoadSingle(downloaded).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> updateUi(result), error -> {
            AppUtils.getInstance().dismissProgressDialog();
            logLoadError(error);
        }));
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Any exception from reading the selection or the lookups is caught and logged below,
        // leaving the screen unchanged.
        try {
            SalesForceLevel hier = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
            String sflCode = hier.getSalesForceCode();
            String hierLevel = this.dataManager.getHierLevelValue(hier.getSflevelCode(), "shLastLevelName");
            String type = this.dataManager.getHierLevelValue(hier.getSflevelCode(), "type");
            Boolean isLastLevel = this.dataManager.isLastLevel(type, hier.getSflevelCode());
            String distrCode = hier.getParentCode();
            if (SalesHelper.isNetworkAvailable(this.getSFAFragmentActivity())) {
                // The selected code is sent as both id and userCode, and its parent code as
                // distrCode.
                this.fetchRemoteReport(sflCode, sflCode, type, isLastLevel, hierLevel, distrCode);
            } else {
                MessageUtils.showMessage(this.getSFAFragmentActivity(), this.mainLayout, this.getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception error) {
            SalesHelper.getInstance().logException(TAG, "onActivityResult: " + error.getMessage(), error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Both must be set before onCreateView, where checkCompanyFilter reads them.
        this.prefs = PreferenceManager.getInstance();
        this.dataManager = ProductDbHelper.getInstance(this.getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Only company-level users get the filter menu.
        if (this.hasCompanyFilter) {
            inflater.inflate(R.menu.menu_sales_filter, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salesman_status_main, container, false);
        this.bindViews(view);
        this.checkCompanyFilter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a load or fetch still running when the fragment is
        // destroyed.
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int id = itemId;
        // menu_refresh is consumed with no action; only item_filter opens the filter screen.
        if (id != R.id.item_filter) {
            if (id != R.id.menu_refresh) {
                return super.onOptionsItemSelected(item);
            }
        } else {
            Intent intent = new Intent(this.getContext(), MainFilterActivity.class);
            intent.putExtra("REMOVE_LEVEL", "DISTR");
            this.filterLauncher.launch(intent, 200, this);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Local data exists, so the report is reloaded from the table without a download.
            if (this.dataManager.hasData("r_redSalesmanHeader")) {
                this.yesterdayCount = 0;
                this.last7DaysCount = 0;
                this.jtdCount = 0;
                // Looper.isCurrentThread exists from API 23, so there the load starts only on the
                // main thread; on older versions it loads unconditionally.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Looper.getMainLooper().isCurrentThread()) {
                        this.loadData(false);
                    }
                } else {
                    this.loadData(false);
                }
            } else {
                // With no local data, non-company users fetch with their own stored codes, while
                // company users wait for the filter that checkCompanyFilter opened.
                if (!this.hasCompanyFilter) {
                    String sflCode = this.prefs.getString("pref_mapped_code");
                    String hierLevel = this.prefs.getString("pref_hier_level");
                    String type = this.prefs.getString("pref_user_type");
                    Boolean isLastLevel = this.prefs.getBoolean("pref_is_last_level");
                    // The mapped code serves as sflCode and also as distrCode.
                    String distrCode = this.prefs.getString("pref_mapped_code");
                    if (SalesHelper.isNetworkAvailable(this.getSFAFragmentActivity())) {
                        this.fetchRemoteReport(sflCode, sflCode, type, isLastLevel, hierLevel, distrCode);
                    } else {
                        MessageUtils.showMessage(this.getSFAFragmentActivity(), this.mainLayout, this.getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception error) {
            SalesHelper.getInstance().logDebug(TAG, "onResume: Exception- " + error.getMessage());
        }
    }

    static {
        // The simple class name is used as the log tag.
        TAG = SalesmanStatusFragment.class.getSimpleName();
    }
}
