/*
 * Shows month-to-date unbilled-outlet reports for a chosen sales hierarchy level, hosting the
 * report fragments and an expandable filter card with a salesman spinner. For online users,
 * choosing a hierarchy (saved in preferences or returned by the filter screen) runs a fixed chain:
 * billed-outlet download, then a copy into a local table on an io thread, then the last-unbilled
 * download, then a copy of the last-three-month data into another table, and finally spinner
 * setup, fragment refresh and outlet counts on the main thread. Offline users skip the downloads
 * and get a report fragment straight away, with counts keyed by codes stored in preferences.
 * reportType and salesmanCode are shared state that is read each time a fragment is opened.
 */
package com.lantalio.productsfa.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import com.lantalio.productsfa.base.BaseActivity;
import unnamed.DataSyncManager;
import unnamed.DateUtils;
import unnamed.FragmentNavigator;
import unnamed.IntentLoaderFactory;
import unnamed.MessageUtils;
import unnamed.PjpRecord;
import unnamed.PreferenceManager;
import io.reactivex.Observable;
import unnamed.ReportDataInserter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.IntentLauncher;
import unnamed.RetailerObserver;
import unnamed.ScreenType;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import unnamed.ProductDbHelper;
import unnamed.DownloadConstants;
import unnamed.SubscriptionUtils;

/**
 * Receives filter-screen results through onResult and view clicks through onClick.
 */
public class MTDUnbilledDetailActivity extends BaseActivity implements View.OnClickListener, IntentLauncher.ResultListener
{
    private static final String TAG = MTDUnbilledDetailActivity.class.getSimpleName();
    /**
     * Positional values for both online requests; their order must match the key array id, type,
     * isLastLevel, hierLevel, distrCode, cmpCode, userCode used in loadOutlets and
     * fetchLastUnbilledDetails.
     */
    String[] onlineParams;

    private PreferenceManager prefs;
    private View parentLayout;
    private ImageView expandIcon, appIcon, backIcon;
    private CardView filterCard;
    private View spinnerLayout;
    /**
     * Tracks whether the filter card is slid into view, so toggles and report switches know
     * whether a collapse is needed.
     */
    private boolean expanded = false;
    private TextView hierSelectionMsg;
    private ArrayAdapter<String> salesmanAdapter;
    /**
     * Spinner rows: index 0 is the "All" entry, and each later index n shows salesForces.get(n -
     * 1).
     */
    private List<String> salesmanNames = new ArrayList<>();
    private List<SalesForceLevel> salesForces = new ArrayList<>();
    String screenName;
    private Map<String, String> onlineInputs = new HashMap<>();
    /**
     * Empty string means "All"; otherwise it holds the code of the salesman picked in the spinner,
     * and it is passed to fragments and used as a count key.
     */
    private String salesmanCode = "";
    private Spinner salesmanSpinner;
    /**
     * 0 selects the beat-wise report and any other value selects the aging report; the default of
     * 1 makes aging the first report shown.
     */
    private int reportType = 1;
    private Toolbar toolbar;
    private TextView toolbarTitle, toolbarSubtitle;
    private String selectedSalesForceName = "";
    /**
     * Collects the io subscriptions so onDestroy can dispose them and stop results from reaching a
     * destroyed activity.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    private TextView allOutletCountText, beatOutletCountText;
    private ProductDbHelper database;
    private List<PjpRecord> beatWiseOutlets = new ArrayList<>();
    private List<PjpRecord> last3MonthOutlets = new ArrayList<>();


    private ActivityLauncher<Intent, ActivityResult> filterLauncher;
    /**
     * Set in loadOutlets and reused by fetchLastUnbilledDetails, so the second request sends the
     * same token as the first.
     */
    String authToken;

    private void hideProgress()
    {
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void collapseCard()
    {
        // Slides the card up by its own height over 600 ms and moves the toggle icon by the same
        // distance, so the two stay aligned.
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(filterCard, "y", filterCard.getY(), filterCard.getY() - filterCard.getHeight());
        moveOut.setDuration(600);
        moveOut.start();
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(expandIcon, "y", expandIcon.getY(), expandIcon.getY() - filterCard.getHeight());
        moveIn.setDuration(600);
        moveIn.start();
        // A rotation of 360 shows the icon in its resting direction, in contrast to the 180 used
        // when expanded.
        expandIcon.setRotation(360);
        expanded = false;
    }

    private void expandCard()
    {
        // The card is made visible before sliding, so it is shown while moving down by its height.
        filterCard.setVisibility(View.VISIBLE);
        expandIcon.setRotation(180);
        expanded = true;
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(filterCard, "y", filterCard.getY(), filterCard.getY() + filterCard.getHeight());
        moveOut.setDuration(600);
        moveOut.start();
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(expandIcon, "y", expandIcon.getY(), expandIcon.getY() + filterCard.getHeight());
        moveIn.setDuration(600);
        moveIn.start();
    }

    private void loadOutlets(String salesForceCode, String userCode, String salesForceType, Boolean isLastLevel, String hierLevel, String parentCode)
    {
        // Reveals the salesman spinner area once a hierarchy is in use.
        spinnerLayout.setVisibility(View.VISIBLE);
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        authToken = prefs.getString("pref_auth_token");

        // onlineInputs is later bundled into fragments and its "id" entry gates
        // updateOutletCounts, so it must be rebuilt before counts are read.
        onlineInputs = AppUtils.getInstance().buildParamMap(salesForceCode, userCode, salesForceType, isLastLevel, hierLevel, parentCode);

        showLoading();
        // Stored in a field because the later last-unbilled request must send exactly the same
        // values.
        onlineParams = new String[]{salesForceCode, salesForceType, String.valueOf(isLastLevel), hierLevel, parentCode, cmpCode, userCode};
        DataSyncManager.getInstance().getBilledOutlets(authToken, "billedoutletMTD", "online", new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, onlineParams,
                this::handleBilledResponse
        );
    }

    private void setupToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarSubtitle = toolbar.findViewById(R.id.toolbar_subtitle);
        backIcon = toolbar.findViewById(R.id.menu_back_icon);
        appIcon = toolbar.findViewById(R.id.m_app_icon);
        setNavigationEnabled(false);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Callback of the billed-outlet download: on success it moves to the local copy step; on
     * failure it closes the progress dialog and shows the response text as the error.
     */
    private void handleBilledResponse(String response, boolean success, DownloadConstants.RequestType requestType)
    {
        if (success)
            showLoadingAndLoadBeatWise();
        else
        {
            hideProgress();
            MessageUtils.showSnackbar(getApplicationContext(), parentLayout, response, Snackbar.LENGTH_SHORT);
        }
    }

    private void fetchBeatWiseOutlets(ObservableEmitter<List<PjpRecord>> socketObject)
    {
        // Runs on the io scheduler; it replaces the local table contents with the downloaded
        // billed-outlet list before emitting.
        beatWiseOutlets = DataSyncManager.getInstance().getBilledOutletList();

        //inserting into local db
        ReportDataInserter reportDataInserter = new ReportDataInserter(database);
        reportDataInserter.deleteFromTable("r_beatWiseBilledOutlets");
        reportDataInserter.insertBilledOutlets2(beatWiseOutlets);

        // Emits a copy, so the subscriber's list is separate from the field that this method just
        // assigned.
        socketObject.onNext(new ArrayList<>(beatWiseOutlets));
        socketObject.onComplete();
    }

    private void fetchLast3MonthOutlets(ObservableEmitter<List<PjpRecord>> socketObject)
    {
        // Same pattern as the beat-wise step: it clears r_last3MonthUnbilled, inserts the fresh
        // rows and then emits a copy once.
        last3MonthOutlets = DataSyncManager.getInstance().getUnbilledOutlets();

        //inserting into local db
        ReportDataInserter reportDataInserter = new ReportDataInserter(database);
        reportDataInserter.deleteFromTable("r_last3MonthUnbilled");
        reportDataInserter.insertLast3MonthUnbilled(last3MonthOutlets);

        socketObject.onNext(new ArrayList<>(last3MonthOutlets));
        socketObject.onComplete();
    }

    /**
     * Callback of the last-unbilled download; success continues to the last-three-month copy step,
     * and failure ends the chain with a snackbar.
     */
    private void handleLastUnbilledResponse(String response, boolean success, DownloadConstants.RequestType requestType)
    {
        if (success)
            showLoadingAndLoadLast3Month();
        else
        {
            hideProgress();
            MessageUtils.showSnackbar(this, parentLayout, response, Snackbar.LENGTH_SHORT);
        }
    }

    private void loadBeatWiseOutlets()
    {
        // Work runs on the io scheduler and results come back on the main thread, because
        // onBeatWiseLoaded starts another request and touches views.
        Disposable subscription = beatWiseObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetailerObserver<List<PjpRecord>>()
        {
            @Override
            public void onError(Throwable e)
            {
                // Any error in the io step ends the chain here, with the progress dialog closed
                // and a no-data toast.
                SalesHelper.getInstance().logVerbose(TAG, e.toString());
                hideProgress();
                Toast.makeText(MTDUnbilledDetailActivity.this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<PjpRecord> o)
            {
                onBeatWiseLoaded(o);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Final asynchronous step of the chain; its onNext leads to spinner setup and the closing of
     * the progress dialog.
     */
    private void loadLast3MonthOutlets()
    {
        Disposable subscription = last3MonthObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetailerObserver<List<PjpRecord>>()
        {
            @Override
            public void onError(Throwable e)
            {
                SalesHelper.getInstance().logVerbose(TAG, e.toString());
                hideProgress();
                Toast.makeText(MTDUnbilledDetailActivity.this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<PjpRecord> o)
            {
                onLast3MonthLoaded(o);
            }
        });
        subscriptions.add(subscription);
    }

    private void showLoadingAndLoadBeatWise()
    {
        // Failure to show the dialog is only logged, so the load still runs without a visible
        // progress indicator.
        try
        {
            AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING));
        }
        catch (Exception e)
        {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog:exp " + e.getMessage(), e);
        }

        loadBeatWiseOutlets();
    }

    private void showLoadingAndLoadLast3Month()
    {
        try
        {
            AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING));
        }
        catch (Exception e)
        {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog:exp " + e.getMessage(), e);
        }

        loadLast3MonthOutlets();
    }

    private void initialize()
    {
        beatOutletCountText = findViewById(R.id.beat_unbill_outlet_count_txt);
        allOutletCountText = findViewById(R.id.all_unbill_outlet_count_txt);
        LinearLayout unbilledBeatsLayout = findViewById(R.id.layoutUnBilledBeats);
        LinearLayout unbilledOutletsLayout = findViewById(R.id.layputUnbilledOutlets);
        LinearLayout unbilledL3MLayout = findViewById(R.id.layoutUnbilledL3M);
        expandIcon = findViewById(R.id.ivExpand);
        filterCard = findViewById(R.id.layoutCard);
        parentLayout = findViewById(R.id.layoutParent);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
        salesmanSpinner = findViewById(R.id.spinnerSalesman);
        spinnerLayout = findViewById(R.id.cvSpinnerLayout);
        TextView unbilledOutletLabel = findViewById(R.id.tv_mtd_unbilled_outlet_label);
        // The label text depends on whether isJcAvailable reports true, the same test that picks
        // the JTD beat-wise screen.
        if (AppUtils.getInstance().isJcAvailable(this))
        {
            unbilledOutletLabel.setText(getString(R.string.mtd_unbilled_outlets_jtd));
        }
        else
        {
            unbilledOutletLabel.setText(getString(R.string.mtd_unbilled_outlets));
        }
        // Click handling for these views is routed through onClick by view id.
        expandIcon.setOnClickListener(this);
        unbilledBeatsLayout.setOnClickListener(this);
        unbilledL3MLayout.setOnClickListener(this);
        unbilledOutletsLayout.setOnClickListener(this);
    }

    private void updateOutletCounts()
    {
        // The count query takes the current month as a three-letter English month name followed by
        // a four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try
        {
            // The current time is formatted to yyyy-MM-dd and parsed back into a Date; if the
            // parse fails, only the log entry is written and newDate stays null.
            Date date = spf.parse(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"));
            newDate = date;
        }
        catch (ParseException e)
        {
            SalesHelper.getInstance().logException(TAG, "loadOutletCountfromDB: " + e.getMessage(), e);
        }
        String date = format.format(newDate);

        if (AppUtils.isOnlineUser())
        {
            // Before any hierarchy has been loaded, onlineInputs has no "id", so the counts are
            // left as they are.
            if (onlineInputs.get("id") == null || onlineInputs.get("id").isEmpty())
                return;
            // Online counts are keyed by the hierarchy id plus the spinner's salesman code, with
            // an empty code for "All".
            Integer allCount = database.loadCountByKeys(onlineInputs.get("id"), salesmanCode, date);
            allOutletCountText.setText(String.valueOf(allCount));
            Integer beatCount = database.countUnbilledOutlets(onlineInputs.get("id"), salesmanCode);
            beatOutletCountText.setText(String.valueOf(beatCount));
        }
        else
        {
            // Offline counts use the distributor and salesman codes stored in preferences, so the
            // spinner has no effect here.
            Integer allCount = database.loadCountByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), date);
            allOutletCountText.setText(String.valueOf(allCount));
            Integer beatCount = database.countUnbilledOutlets(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
            beatOutletCountText.setText(String.valueOf(beatCount));
        }
    }

    private Observable<List<PjpRecord>> beatWiseObservable()
    {
        // The work is deferred: fetchBeatWiseOutlets runs only when subscribed, on whichever
        // scheduler subscribeOn picks.
        return Observable.create(socketObject -> fetchBeatWiseOutlets(socketObject));
    }

    private Observable<List<PjpRecord>> last3MonthObservable()
    {
        return Observable.create(socketObject -> fetchLast3MonthOutlets(socketObject));
    }

    private void showBeatWiseReport()
    {
        // Recorded so that refreshReport, called from later spinner changes, reopens this same
        // report type.
        reportType = 0;
        if (AppUtils.getInstance().isJcAvailable(this))
        {
            openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET_JTD);
        }
        else
        {
            openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET);
        }
        if (expanded)
            collapseCard();
    }

    private void showAgingReport()
    {
        // Recorded so that refreshReport, called from later spinner changes, reopens the aging
        // report.
        reportType = 1;
        openReportFragment(ScreenType.UNBILLED_OUTLETS_AGING);
        if (expanded)
            collapseCard();
        if (expanded)
            collapseCard();
    }

    private void onSalesHierarchySelected(SalesForceLevel selected)
    {
        // A null value, for example when no hierarchy is saved in preferences yet, leaves the
        // screen unchanged.
        if (selected == null)
            return;
        hierSelectionMsg.setVisibility(View.GONE);
        String salesForceLevelCode = selected.getSalesForceCode();
        String userCode = prefs.getString("pref_user_code");
        // hierLevel, type and isLastLevel are looked up from the local database by the level code
        // and become request parameters.
        String hierLevel = database.getFieldValue(selected.getSflevelCode(), "shLastLevelName");
        String salesForceType = database.getFieldValue(selected.getSflevelCode(), "type");
        Boolean isLastLevel = database.hasRecordForId(salesForceType, selected.getSflevelCode());
        String parent = selected.getParentCode();
        selectedSalesForceName = selected.getSalesForceName();
        toolbarTitle.setText("Unbilled Outlets");
        showSubtitle(selectedSalesForceName);
        // Loads the salesmen under the selected level; their order fixes the spinner index
        // mapping.
        salesForces = database.loadSalesForceHierarchy(prefs.getString("PREF_CMP_CODE"), salesForceLevelCode, SalesHelper.SALES_FORCE_LEVEL, null, prefs.getString("PREF_SALESMANCODE"));
        // The list is rebuilt with "All" first and the adapter notified, so the index mapping in
        // onItemSelected stays correct.
        salesmanNames.clear();
        salesmanNames.add(getResources().getString(R.string.all));
        for (SalesForceLevel data : salesForces)
            salesmanNames.add(data.getSalesForceName());
        salesmanAdapter.notifyDataSetChanged();
        // Without a network the chain is not started, and the subtitle and spinner show the new
        // level while older counts remain.
        if (SalesHelper.isNetworkAvailable(this))
        {
            loadOutlets(salesForceLevelCode, userCode, salesForceType, isLastLevel, hierLevel, parent);
        }
        else
        {
            MessageUtils.showSnackbar(this, parentLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void setupSalesmanSpinner()
    {
        // Opens the current report first, so the fragment exists before the spinner listener is
        // attached.
        refreshReport(this);
        salesmanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Example: with salesForces holding A and B, position 2 picks B, while position 0
                // clears the code to mean all salesmen.
                if (position == 0)
                    salesmanCode = "";
                else
                    salesmanCode = salesForces.get(position - 1).getSalesForceCode();
                // Each selection reopens the fragment with the new salesmanCode and then refreshes
                // the counts.
                refreshReport(MTDUnbilledDetailActivity.this);
                updateOutletCounts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                updateOutletCounts();
            }
        });
        // Forces the "All" entry at start so salesmanCode starts empty.
        salesmanSpinner.setSelection(0);
        updateOutletCounts();
    }

    private void openReportFragment(ScreenType screenType)
    {
        Bundle bundle = new Bundle();
        // The cast requires onlineInputs to be a HashMap at runtime; the fragment reads these keys
        // from the bundle.
        bundle.putSerializable("onlineInputs", (HashMap<String, String>) onlineInputs);
        bundle.putString("SalesmanCode", salesmanCode);
        bundle.putString("screenName", screenName);
        // The navigator's boolean result is only logged; a failed navigation leaves the current
        // fragment in place.
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screenType, false, this, bundle))
            SalesHelper.getInstance().logVerbose("Pending fragment", "creating fragment");
        else
            SalesHelper.getInstance().logVerbose("Pending fragment", "Error in creating fragment");

    }

    private void onBeatWiseLoaded(List<PjpRecord> beatWiseOutlets)
    {
        this.beatWiseOutlets = beatWiseOutlets;
        // A null list ends the chain with the dialog closed and a no-data toast; otherwise the
        // second download starts.
        if (beatWiseOutlets == null)
        {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        }
        else
        {
            fetchLastUnbilledDetails(beatWiseOutlets);
        }
    }

    private void fetchLastUnbilledDetails(List<PjpRecord> beatWiseOutlet)
    {
        this.beatWiseOutlets = beatWiseOutlet;
        // Reuses onlineParams and authToken saved by loadOutlets, so this must follow a
        // loadOutlets call on the same selection.
        DataSyncManager.getInstance().getLastUnbilledOutlets(authToken, "lastunbilledoutlet", "online", new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, onlineParams,
                this::handleLastUnbilledResponse
        );
    }

    private void onLast3MonthLoaded(List<PjpRecord> last3MonthOutlets)
    {
        this.last3MonthOutlets = last3MonthOutlets;
        if (last3MonthOutlets == null)
        {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        }
        else
        {
            showLast3MonthOutlets(last3MonthOutlets);
        }
    }

    private void showLast3MonthOutlets(List<PjpRecord> last3MonthOutlets)
    {
        this.last3MonthOutlets = last3MonthOutlets;
        // Setting up the spinner opens the report fragment and fills the counts, after which the
        // progress dialog from the chain is closed.
        setupSalesmanSpinner();
        hideProgress();
    }

    private void showSubtitle(String subtitle)
    {
        // An empty name leaves the subtitle as it was, hidden or showing the previous value.
        if (!subtitle.isEmpty())
        {
            toolbarSubtitle.setVisibility(View.VISIBLE);
            toolbarSubtitle.setText(subtitle);
        }
    }

    /**
     * Works on the passed activity instance, which every call here gives as this; the report type
     * chooses the fragment in the same way as onCreate.
     */
    private void refreshReport(MTDUnbilledDetailActivity mtdUnbilledDetailActivity)
    {
        if (mtdUnbilledDetailActivity.reportType == 0)
        {
            if (AppUtils.getInstance().isJcAvailable(mtdUnbilledDetailActivity.getApplicationContext()))
            {
                mtdUnbilledDetailActivity.openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET_JTD);
            }
            else
            {
                mtdUnbilledDetailActivity.openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET);
            }
        }
        else
        {
            mtdUnbilledDetailActivity.openReportFragment(ScreenType.UNBILLED_OUTLETS_AGING);
        }
        mtdUnbilledDetailActivity.showSubtitle(mtdUnbilledDetailActivity.selectedSalesForceName);
    }

    private void showLoading()
    {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result carrying data is handled; a cancelled filter screen leaves the
        // current selection.
        if (resultCode == RESULT_OK && data != null)
        {
            try
            {
                SalesForceLevel newSelectedData = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                // The chosen level is saved first, so a later onCreate restores it through the
                // preference read there.
                prefs.putObject("pref_hierarchy_distr_level", newSelectedData);
                onSalesHierarchySelected(newSelectedData);
            }
            catch (Exception e)
            {
                SalesHelper.getInstance().logException(TAG, "onActivityResult:MTDUnbilled- " + e.getMessage(), e);
            }
        }
    }

    @Override
    public Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by view id; the report rows switch report type and the expand icon toggles
        // the filter card.
        if (view.getId() == R.id.layoutUnBilledBeats)
        {
            showBeatWiseReport();
        }
        else if (view.getId() == R.id.layputUnbilledOutlets)
        {
            showAgingReport();
        }
        else if (view.getId() == R.id.ivExpand)
        {
            if (!expanded)
            {
                expandCard();
            }
            else
            {
                collapseCard();
            }
        }
        else if (view.getId() == R.id.layoutParent)
        {
            if (expanded)
                collapseCard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtd_unbilled_detail);
        // A resource flag locks the screen to portrait on configurations that set it.
        if (getResources().getBoolean(R.bool.portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        database = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();
        Intent intent = getIntent();
        screenName = intent.getStringExtra("screenName");
        setAutoScreenCount(intent.getStringExtra("moduleScreenNo"));
        // The filter launcher is created during onCreate, before any menu item can launch it.
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        setupToolbar();
        initialize();
        // Online users start with only the "All" entry and then load the last saved hierarchy;
        // offline users get a report fragment at once.
        if (AppUtils.isOnlineUser())
        {
            salesmanNames.add(getResources().getString(R.string.all));
            salesmanAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, salesmanNames);
            salesmanAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
            salesmanSpinner.setAdapter(salesmanAdapter);
            onSalesHierarchySelected(prefs.getObject("pref_hierarchy_distr_level"));
        }
        else
        {
            hierSelectionMsg.setVisibility(View.GONE);
            if (reportType == 0)
            {
                if (AppUtils.getInstance().isJcAvailable(getApplicationContext()))
                {
                    openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET_JTD);
                }
                else
                {
                    openReportFragment(ScreenType.BEAT_WISE_UNBILLED_OUTLET);
                }
            }
            else
            {
                openReportFragment(ScreenType.UNBILLED_OUTLETS_AGING);
            }
        }
        // Once laid out, move the filter card and its toggle up so the card starts hidden
        filterCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                ObjectAnimator moveOut = ObjectAnimator.ofFloat(filterCard, "y", filterCard.getY(), filterCard.getY() - filterCard.getHeight());
                moveOut.setDuration(0);
                moveOut.start();

                ObjectAnimator moveIn = ObjectAnimator.ofFloat(expandIcon, "y", expandIcon.getY(), expandIcon.getY() - filterCard.getHeight());
                moveIn.setDuration(0);
                moveIn.start();

                // The listener removes itself so that the hide offset is applied once, not after
                // every later layout pass.
                filterCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Clears the menu before the helper adds items, so repeated creation does not duplicate
        // entries.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.menu_refresh)
        {
            return true;
        }
        else if (id == R.id.item_filter)
        {
            Intent intent = new Intent(this, MainFilterActivity.class);
            // Passes "DSR" as the level for the filter screen to remove; the result returns
            // through onResult under request code 200.
            intent.putExtra("REMOVE_LEVEL", "DSR");
            filterLauncher.launch(intent, 200, this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Counts are refreshed on every return to the screen, for example after coming back from
        // the filter screen.
        updateOutletCounts();
        appIcon.setVisibility(View.GONE);
        // The toolbar's own back and app icons are hidden, since the action bar up button handles
        // navigation.
        backIcon.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Disposing before super stops pending io results from calling back into views being torn
        // down.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }
}
