/*
 * Shows a scheme score card report for a chosen sales force hierarchy level: a spinner of schemes,
 * a bar chart of their utilized amounts and the selected scheme's details. On each resume, online
 * users reload the level saved in preferences; loading it reads extra fields from the local DB and
 * requests the report online. A successful result replaces the local report table with the cached
 * list, and the spinner is rebuilt from the DB. The filter menu opens MainFilterActivity; the
 * level it returns is saved and loaded the same way. A loading view stays visible from view
 * creation until one of these paths hides it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import unnamed.DownloadConstants.RequestType;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class SchemeScoreCardFragment extends BaseFragment {

    private static final String TAG = SchemeScoreCardFragment.class.getSimpleName();

    private ProductDbHelper sessionHelper;
    private PreferenceManager hierarchyHelper;
    /**
     * Registered during field initialization, before the fragment is created, as the Activity
     * Result API requires; results go to onHierarchyFilterResult.
     */
    ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onHierarchyFilterResult);

    private Spinner schemeSpinner;
    /**
     * Scheme names in spinner order. A spinner position indexes this list, and the name found keys
     * schemeDataByName.
     */
    private List<String> schemeNames;
    private BarChart schemeBarChart;
    private RelativeLayout emptyLayout;
    private TextView schemeNameText;
    private TextView schemeDescriptionText;
    private TextView schemeStartDateText;
    private TextView schemeEndDateText;
    private TextView schemeTypeText;
    private TextView schemeBudgetTypeText;
    private TextView schemeClaimableText;
    private TextView filterMessageText;
    private View loadingLayout;
    /**
     * Reloaded from the DB for the chosen sales force level each time hierarchy data is loaded.
     */
    private List<SalesForceLevel> hierarchyList = new ArrayList<>();
    /**
     * Maps each scheme name to its detail rows; rebuilt in full on every populateSchemeSpinner
     * call.
     */
    private HashMap<String, List<SchemeModel>> schemeDataByName = new HashMap<>();
    private View rootLayout;

    /**
     * With a null level it only hides the loading view. Otherwise it looks up the level's type,
     * last level name and record flag, and reloads hierarchyList. With a network it then requests
     * the report; without one it hides loading and shows a no-connection snackbar. During a
     * request loading stays visible until onSchemeScoreCardResult hides it.
     */
    private void loadHierarchyData(SalesForceLevel result) {
        String salesForceCode;
        String userCode;
        String type;
        String parentCode;
        String lastLevelName;
        Boolean hasRecord;

        if (result != null) {
            hierarchyList.clear();
            salesForceCode = result.getSalesForceCode();
            userCode = hierarchyHelper.getString("pref_user_code");
            parentCode = result.getParentCode();

            // type is read first because the hasRecordForId lookup below needs it.
            type = sessionHelper.getHierarchyField(result.getSflevelCode(), "type");
            lastLevelName = sessionHelper.getHierarchyField(result.getSflevelCode(), "shLastLevelName");
            hasRecord = sessionHelper.hasRecordForId(type,result.getSflevelCode());

            hierarchyList = sessionHelper.loadSalesForceLevels(hierarchyHelper.getString("PREF_CMP_CODE"), salesForceCode, SalesHelper.REQUEST_CODE_SECONDARY, null, hierarchyHelper.getString("PREF_SALESMANCODE"));
            SalesHelper.getInstance().logVerbose(TAG, "readHierachyFilterData: " + salesForceCode);

            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                requestSchemeScoreCard(salesForceCode,userCode, type,hasRecord,lastLevelName,parentCode);
            } else {
                hideLoading();
                MessageUtils.showSnackbar(getSFAFragmentActivity(),rootLayout,getResources().getString(R.string.MSG_NONETCONNECTION),Snackbar.LENGTH_SHORT);
            }
        } else
            hideLoading();

    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Values are matched to the keys from getHierarchyKeys by position, so their order matters:
     * sales force code, type, hasRecord as text ("true", "false", or "null" when null), last level
     * name, parent code, company code, user code.
     */
    private void requestSchemeScoreCard(String salesForceCode, String userCode, String type, Boolean hasRecord, String lastLevelName, String parentCode) {
        // The hint asking for a hierarchy selection is hidden once a request is made.
        filterMessageText.setVisibility(View.GONE);
        String compCode = hierarchyHelper.getString("PREF_CMP_CODE");
        String authToken = hierarchyHelper.getString("pref_auth_token");

        String[] reportValues = new String[]{salesForceCode,type,String.valueOf(hasRecord),lastLevelName,parentCode,compCode,userCode};
        String[] hierarchyKeys = AppUtils.getInstance().getHierarchyKeys();

        DataSyncManager.getInstance().getPendingOrderReport(authToken,
                "reportschemescorecard", "online", hierarchyKeys, reportValues,
                (message, success, requestType) -> onSchemeScoreCardResult(message, success, requestType));

    }

    /**
     * Builds one bar per scheme row at x = row index, with the row's utilized amount as height.
     * Rows of 1200.0 and 350.4 give bars (0, 1200) and (1, 350.4). Labels are formatted with no
     * decimals, and bar colours come from AppUtils' sequence.
     */
    private BarData buildBarChartData(List<SchemeModel> reportOptions) {
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        for (int i = 0; i < reportOptions.size(); ++i){
            valueSet1.add(new BarEntry(i, (float) reportOptions.get(i).getSchemeUtilizeAmt()));
        }
        BarDataSet stackDataSet = new BarDataSet(valueSet1, "");
        stackDataSet.setColors(AppUtils.getInstance().getColorSequence());
        BarData combinedChartData = new BarData(stackDataSet);
        combinedChartData.setValueFormatter(new DefaultValueFormatter(0));
        combinedChartData.setValueTextSize(9f);
        return combinedChartData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so this fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true);

        sessionHelper = ProductDbHelper.getInstance(getActivity());
        hierarchyHelper = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scheme_score_card, container, false);

    }

    private void bindViews(View view) {
        loadingLayout = view.findViewById(R.id.layoutLoading);
        filterMessageText = view.findViewById(R.id.tvHierSelectionMsg);
        schemeNameText = view.findViewById(R.id.scheme_name_txt);
        schemeDescriptionText = view.findViewById(R.id.scheme_description_txt);
        schemeStartDateText = view.findViewById(R.id.scheme_start_date_txt);
        schemeEndDateText = view.findViewById(R.id.scheme_end_date_txt);
        schemeTypeText = view.findViewById(R.id.scheme_type_txt);
        schemeBudgetTypeText = view.findViewById(R.id.scheme_budget_type_txt);
        schemeClaimableText = view.findViewById(R.id.scheme_claimable_txt);
        schemeSpinner = view.findViewById(R.id.scheme_spinner);
        schemeBarChart = view.findViewById(R.id.scheme_barchart);
        rootLayout = view.findViewById(R.id.rootLayout);
        emptyLayout = view.findViewById(R.id.layoutEmpty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Loading stays shown until a report result, a null saved level, no network or an offline
        // user hides it.
        showLoading();

    }

    /**
     * On success the local report table is cleared before the cached list is inserted, so rows
     * from an earlier level don't remain; the spinner is then rebuilt from that table. On failure
     * the callback's message is shown in a snackbar.
     */
    private void onSchemeScoreCardResult(String message, boolean success, RequestType requestType) {
        if (success) {

            final SchemeRepository repository = new SchemeRepository(sessionHelper);
            repository.clearTable("r_schemeScoreCardReport");
            repository.insertScoreCardReports(MasterDataCache.getInstance().getSchemeScoreCardList());

            hideLoading();
            populateSchemeSpinner();

        }
        else {
            hideLoading();
            MessageUtils.showSnackbar(getSFAFragmentActivity(),rootLayout,message,Snackbar.LENGTH_SHORT);

        }
    }

    /**
     * Reads the chosen level from the "finalSalesHier" extra and saves it under
     * "pref_hierarchy_distr_level", so later resumes reload the same level, then loads data for
     * it. Any exception is logged and the screen is left as it was.
     */
    private void onHierarchyFilterResult(ActivityResult result) {
        try {
            SalesForceLevel salesForceLevel = SalesHelper.getParcelableExtraCompat(result.getData(),
                    "finalSalesHier", SalesForceLevel.class);
            hierarchyHelper.saveObject("pref_hierarchy_distr_level", salesForceLevel);
            loadHierarchyData(salesForceLevel);

        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_filter) {
            Intent intent = new Intent(getActivity(), MainFilterActivity.class);
            // Asks the filter screen to leave out the "DSR" level.
            intent.putExtra("REMOVE_LEVEL","DSR");
            filterLauncher.launch(intent);
            return true;

        } else if (id == R.id.menu_refresh) {
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any existing items so the menu holds only what configureSalesFilterMenu sets up.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false,getSFAFragmentActivity());

    }

    /**
     * Shows each scheme as "name~description", with the description taken from its first detail
     * row. For example, name "S1" with description "Summer offer" shows "S1~Summer offer". Every
     * name must have at least one detail row. With no names the empty view replaces the root
     * layout.
     */
    private void populateSchemeSpinner() {

        schemeDataByName = new HashMap<>();
        schemeNames = sessionHelper.loadSchemeNames();
        if (!schemeNames.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);

            ArrayList<String> nameList = new ArrayList<>();
            for (String name : schemeNames) {
                List<SchemeModel> schemeList = sessionHelper.loadSchemeDetails(name);
                nameList.add(name + "~" + schemeList.get(0).getSchemeDescription());
                schemeDataByName.put(name, schemeList);
            }

            ArrayAdapter<String> schemeAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                    android.R.layout.simple_spinner_item, nameList);
            schemeAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
            schemeSpinner.setAdapter(schemeAdapter);

            // The spinner also reports its initial selection to this listener, so the first
            // scheme's details appear without a tap.
            schemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    showSchemeDetails(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The position finds the name in schemeNames, which is in the same order as the adapter's
     * list. The chart is built in its own try, so a chart failure is logged and the text fields
     * still update. Text comes from the first row: the description view shows the utilized amount
     * through setPriceText, and dates are formatted as dd/MM/yyyy.
     */
    private void showSchemeDetails(int position) {
        try {
            new BarChartListener(getSFAFragmentActivity(), schemeBarChart, buildBarChartData(schemeDataByName.get(schemeNames.get(position))));
        }catch (Exception e){
            SalesHelper.getInstance().logException(TAG,"loadSchemeBarChartDataFromDB: " + e.getMessage(),e);
        }
        if (schemeDataByName.get(schemeNames.get(position)) != null) {
            schemeNameText.setText(schemeDataByName.get(schemeNames.get(position)).get(0).getSchemeDescription());
            AppUtils.getInstance().setPriceText(schemeDescriptionText, schemeDataByName.get(schemeNames.get(position)).get(0).getSchemeUtilize());
            schemeStartDateText.setText(DateHelper.formatDate(schemeDataByName.get(schemeNames.get(position)).get(0).getStartDate(), "dd/MM/yyyy"));
            schemeEndDateText.setText(DateHelper.formatDate(schemeDataByName.get(schemeNames.get(position)).get(0).getEndDate(), "dd/MM/yyyy"));
            schemeTypeText.setText(schemeDataByName.get(schemeNames.get(position)).get(0).getSchemeType());
            schemeBudgetTypeText.setText(schemeDataByName.get(schemeNames.get(position)).get(0).getBudgetType());
            schemeClaimableText.setText(schemeDataByName.get(schemeNames.get(position)).get(0).getClaimable());
        }
    }

    private void loadSavedHierarchy() {
        // Only online users reload the saved level; everyone else just has the loading view
        // hidden.
        if (AppUtils.isOnlineUser()) {
            SalesForceLevel salesForceLevel = hierarchyHelper.getObject("pref_hierarchy_distr_level");
            loadHierarchyData(salesForceLevel);
        } else
            hideLoading();
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so the report is requested again each time. The
        // hint shown here is hidden again once a request starts.
        super.onResume();
        filterMessageText.setVisibility(View.VISIBLE);
        loadSavedHierarchy();
    }



}
