/*
 * Shows a product sales index as a bubble chart, with brand/product and channel spinners choosing
 * which rows of the local table r_productiveIndexReport are plotted, and a detail panel for the
 * selected bubble. For online users, a stored or newly filtered sales-force hierarchy drives
 * fetchReport. Its callback runs loadData, which copies MasterDataCache's product index list into
 * the table on an IO thread; populateSpinners then reads the table back on the main thread. Other
 * users go straight to populateSpinners with the table as it already is. The spinner listeners,
 * the chart listener and displayProductDetail share channelCode, loadType, selectedIndex and the
 * static SalesHelper.cachedItems list.
 */
package com.lantalio.productsfa.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BubbleChart;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.BubbleChartConfigurator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ShelfRepository;
import io.reactivex.ObservableEmitter;
import unnamed.DownloadConstants;

public class ProductSalesIndexActivity extends AppCompatActivity
    implements View.OnClickListener,
        OnChartValueSelectedListener,
        IntentLauncher.ResultListener {
  private static final String LOG_TAG = ProductSalesIndexActivity.class.getSimpleName();
  private TextView hierSelectionMsgView;
  private View loadingView;
  private Spinner brandSpinner;
  private Spinner channelSpinner;
  private ProductDbHelper reportService;
  /**
   * Code of the channel whose items are plotted; populateSpinners sets it to the first channel and
   * each channel selection replaces it, and it keeps its old value when the table has no channels.
   */
  private String channelCode;
  private BubbleChart bubbleChart;
  private TextView productNameView;
  private TextView salesValueView;
  private TextView outletNameView;
  private TextView outletValueView;
  private List<String> channelNames = new ArrayList<>();
  private ActivityLauncher<Intent, ActivityResult> activityLauncher;
  private View rootLayout;
  /**
   * "B" when the first brand spinner entry is chosen and "P" for any other entry; it filters
   * getProductIndexItems and is passed on to the brand index screen.
   */
  private String loadType = "B";
  /**
   * Position in SalesHelper.cachedItems of the bubble shown in the detail panel;
   * displayProductDetail resets it to 0 when it falls past the end of the list.
   */
  private int selectedIndex = 0;
  private String screenName;
  private PreferenceManager prefs;
  private TextView salesForceNameView;

  /**
   * Defers loadProductIndexReport until loadData subscribes, so it runs on the IO scheduler; an
   * exception thrown inside it reaches onReportError through RxJava's create.
   */
  private Observable<Object> createReportObservable() {
    return Observable.create(
        ProductSalesIndexActivity.this::loadProductIndexReport);
  }

  /**
   * Rows are deleted first so the saved list does not sit on top of older report data; a single
   * item and completion are then emitted.
   */
  private void loadProductIndexReport(ObservableEmitter emitter) {
    ShelfRepository shelfRepository = new ShelfRepository(reportService);
    shelfRepository.deleteTable("r_productiveIndexReport");
    shelfRepository.saveProductiveIndexReport(MasterDataCache.getInstance().getProductIndexList());
    emitter.onNext(true);
    emitter.onComplete();
  }

  /**
   * Sends one online report request; the values in selCodesHier pair by position with the key
   * names below, so both arrays must keep the same order and length (id=parentCode,
   * type=reportType, isLastLevel=lastLevelFlag as text, hierLevel=lastLevelName, distrCode=level,
   * then cmpCode and userCode).
   */
  private void fetchReport(
      String parentCode,
      String userCode,
      String reportType,
      Boolean lastLevelFlag,
      String lastLevelName,
      String level) {

    hierSelectionMsgView.setVisibility(View.GONE);

    String companyCode = prefs.getString("PREF_CMP_CODE");
    String authToken = prefs.getString("pref_auth_token");

    showLoading();

    // String.valueOf turns a null lastLevelFlag into the text "null" instead of throwing.
    String[] selCodesHier = {
      parentCode, reportType, String.valueOf(lastLevelFlag), lastLevelName, level,companyCode,userCode
    };
    DataSyncManager.getInstance()
        .getProductIndex(
            authToken,
            "reportproductindex",
            "online",
            new String[] {"id", "type", "isLastLevel", "hierLevel", "distrCode","cmpCode","userCode"},
            selCodesHier,
            (message, success, requestType) ->
                handleReportResult(message, success, requestType));
  }

  /**
   * On success, loadData shows the loading view again while the table is refilled, so it stays up
   * until onReportSuccess or onReportError.
   */
  private void handleReportResult(String message, boolean success, DownloadConstants.RequestType type) {
    if(success){
      hideLoading();
      loadData();
    }else {
      hideLoading();
      MessageUtils.showSnackbar(
          getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
    }
  }

  @Override
  public void onValueSelected(Entry bentry, Highlight highlight) {
    // The entry's x value is truncated to an int and used as a position in
    // SalesHelper.cachedItems, the list the chart was last configured with.
    selectedIndex = (int) bentry.getX();
    displayProductDetail(selectedIndex);
  }

  @Override
  public void onNothingSelected() {}

  public void loadData() {
    showLoading();
    Observable<Object> observable = createReportObservable();
    // The table write runs on Schedulers.io() and both callbacks touch views, so they are moved to
    // the main thread; the subscription is registered with DisposableManager.
    DisposableManager.add(
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProductSalesIndexActivity.this::onReportSuccess,
                ProductSalesIndexActivity.this::onReportError));
  }

  private void onReportSuccess(Object o) {
    hideLoading();
    populateSpinners();
  }

  /**
   * Failures are only logged and the spinners are not rebuilt, so the screen keeps what it showed
   * before.
   */
  private void onReportError(java.lang.Throwable throwable) {
    hideLoading();
    SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
  }

  @Override
  public void onResult(int requestCode, int resultCode, Intent data) {
    // Receives the hierarchy picked in MainFilterActivity (request code 200 from the filter item);
    // it is stored under pref_hierarchy_distr_level first, so onCreate reapplies it for online
    // users next time, and then applied now.
    if (resultCode == RESULT_OK && data != null) {

      try {
        SalesForceLevel selHier =
            SalesHelper.getParcelableExtraCompat(
                data, "finalSalesHier", SalesForceLevel.class);
        prefs.putSalesForceLevel("pref_hierarchy_distr_level", selHier);
        applyHierarchy(selHier);
      } catch (Exception e) {
        SalesHelper.getInstance()
            .logException(LOG_TAG, "onActivityResult: " + e.getMessage(), e);
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The brand index screen gets the subtitle text and the current loadType, so it opens with the
    // same hierarchy label and B/P choice.
    if (id == R.id.show_brand_index_btn) {
      Intent openNext =
          new Intent(
                  ProductSalesIndexActivity.this, BrandSalesProductivityIndexActivity.class);
      openNext.putExtra("Sub Title", salesForceNameView.getText().toString());
      openNext.putExtra("loadType", loadType);
      startActivity(openNext);
      overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_product_sales_index);
    if (getResources().getBoolean(R.bool.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    Intent intent = this.getIntent();
    screenName = intent.getStringExtra("screenName");
    SalesHelper.getInstance().updateScreenCount("1-30");
    reportService = ProductDbHelper.getInstance(ProductSalesIndexActivity.this);
    prefs = PreferenceManager.getInstance();
    // initialize must run after screenName is read, because that becomes the toolbar title, and
    // before the branches below, which use the bound views.
    initialize();
    activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
    if (AppUtils.isOnlineUser()) {
      hierSelectionMsgView.setVisibility(View.VISIBLE);
      // Null when no hierarchy has been stored yet; applyHierarchy then does nothing and the chart
      // stays empty until one is picked through the filter.
      SalesForceLevel selHier = prefs.getSalesForceLevel("pref_hierarchy_distr_level");
      applyHierarchy(selHier);
    } else {
      hierSelectionMsgView.setVisibility(View.GONE);
      populateSpinners();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.clear();
    SalesHelper.getInstance()
        .configureSalesFilterMenu(menu, R.id.menu_refresh, false, ProductSalesIndexActivity.this);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The refresh item is consumed without any action.
    if (itemId == R.id.menu_refresh) {
      return true;
    } else if (itemId == R.id.item_filter) {
      Intent intent = new Intent(ProductSalesIndexActivity.this, MainFilterActivity.class);
      intent.putExtra("REMOVE_LEVEL", "DSR");

      activityLauncher.launch(intent, 200, ProductSalesIndexActivity.this);

      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds the request from a hierarchy level: the user code, plus the level's shLastLevelName and
   * type values looked up by its level code; lastLevelFlag records whether a row exists for that
   * type and code. The user code goes to fetchReport's userCode and the type value to its
   * reportType. A null level is ignored.
   */
  private void applyHierarchy(SalesForceLevel selHier) {
    if (selHier != null) {
      String parentCode = selHier.getSalesForceCode();
      String reportType = prefs.getString("pref_user_code");
      String lastLevelName = reportService.getHierarchyLevelValue(selHier.getSflevelCode(), "shLastLevelName");
      String idSelType = reportService.getHierarchyLevelValue(selHier.getSflevelCode(), "type");
      Boolean lastLevelFlag = reportService.hasRecordForId(idSelType, selHier.getSflevelCode());

      String level = selHier.getParentCode();

      // The subtitle stays hidden when the name is empty; getSalesForceName is assumed non-null
      // here.
      if (!selHier.getSalesForceName().isEmpty()) {
        salesForceNameView.setVisibility(View.VISIBLE);
        salesForceNameView.setText(selHier.getSalesForceName());
      }

      // Without a network nothing is requested and the current chart is left as it is.
      if (SalesHelper.isNetworkAvailable(ProductSalesIndexActivity.this)) {
        fetchReport(parentCode, reportType, idSelType, lastLevelFlag, lastLevelName, level);
      } else {
        MessageUtils.showSnackbar(
            this,
            rootLayout,
            getResources().getString(R.string.MSG_NONETCONNECTION),
            Snackbar.LENGTH_SHORT);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    boolean isAppInBackground = PreferenceManager.getInstance().getBoolean("is_app_background");
    if (isAppInBackground) {
      PreferenceManager.getInstance().putBoolean("is_app_background", false);
      SalesHelper.getInstance().checkDateChangeError(this);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    return true;
  }

  /**
   * Rebuilds both spinners from the table. cachedItems is emptied first, so displayProductDetail
   * shows nothing until a spinner selection reloads it.
   */
  private void populateSpinners() {
    SalesHelper.cachedItems = new ArrayList<>();
    channelNames.clear();
    List<ChannelReport> channelReports =
            reportService.loadInvoicesForOutlet("r_productiveIndexReport");

    for (ChannelReport channelReport : channelReports) {
      channelNames.add(channelReport.getChannelName());
    }

    if (!channelReports.isEmpty()) {
      channelCode = channelReports.get(0).getChannelCode();
    }

    ArrayAdapter<String> brandAdapter =
        new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_item,
            getResources().getStringArray(R.array.brand_productive_dropdown_TarVsAch));
    brandAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
    brandSpinner.setAdapter(brandAdapter);

    // A Spinner reports its initial selection once it is laid out, so this listener also fills the
    // chart for the first time.
    brandSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
              loadType = "B";
            } else {
              loadType = "P";
            }
            SalesHelper.cachedItems = reportService.getProductIndexItems(loadType, channelCode);
            new BubbleChartConfigurator(
                    getApplicationContext(), bubbleChart, SalesHelper.cachedItems);
            // selectedIndex carries over from the previous list. If the new list is shorter,
            // displayProductDetail falls back to the first item, or clears the detail views when
            // the list is empty.
            displayProductDetail(selectedIndex);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });

    ArrayAdapter<String> channelAdapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, channelNames);
    channelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
    channelSpinner.setAdapter(channelAdapter);

    channelSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // channelReports is the list read above, so spinner positions match channelNames one
            // to one.
            channelCode = channelReports.get(position).getChannelCode();
            SalesHelper.cachedItems = reportService.getProductIndexItems(loadType, channelCode);
            new BubbleChartConfigurator(
                    getApplicationContext(), bubbleChart, SalesHelper.cachedItems);
            displayProductDetail(selectedIndex);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });

    bubbleChart.setOnChartValueSelectedListener(this);
  }

  private void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  /**
   * Binds the toolbar, its subtitle (hidden until applyHierarchy has a name) and the content
   * views; every other method assumes these fields are set.
   */
  private void initialize() {
    Toolbar toolbar = findViewById(R.id.custom_toolbar);
    TextView toolbarTitle = toolbar.findViewById(R.id.custom_toolbar_title);
    salesForceNameView = toolbar.findViewById(R.id.custom_toolbar_subtitle);
    salesForceNameView.setVisibility(View.GONE);
    toolbarTitle.setText(screenName);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    productNameView = findViewById(R.id.productivity_index_product_name_txt);
    salesValueView = findViewById(R.id.productivity_index_sales_value_txt);
    outletNameView = findViewById(R.id.productivity_index_outlet_name_txt);
    outletValueView = findViewById(R.id.productivity_index_outlet_value_txt);
    hierSelectionMsgView = findViewById(R.id.tvHierSelectionMsg);
    loadingView = findViewById(R.id.layoutLoading);
    brandSpinner = findViewById(R.id.spinner_brand_cate);
    channelSpinner = findViewById(R.id.spinner_channel_index);
    Button showBrandIndexBtn = findViewById(R.id.show_brand_index_btn);
    bubbleChart = findViewById(R.id.prod_sales_index_bubblechart);
    rootLayout = findViewById(R.id.rootLayout);
    showBrandIndexBtn.setOnClickListener(this);
  }

  /**
   * Example: with three cached items and selectedPosition 5, both selectedIndex and the position
   * become 0 and item 0 is shown. The bounds check runs before the empty check, so an empty list
   * also resets selectedIndex to 0. outletNameView keeps its label while the other three views are
   * cleared.
   */
  @SuppressLint({"SetTextI18n", "LogNotTimber"})
  private void displayProductDetail(Integer selectedPosition) {
    try {
      if (selectedPosition >= SalesHelper.cachedItems.size()) {
        selectedIndex = 0;
        selectedPosition = 0;
      }
      if (SalesHelper.cachedItems.isEmpty()) {
        productNameView.setText("");
        salesValueView.setText("");
        outletValueView.setText("");
        return;
      }
      AttributeItem item = SalesHelper.cachedItems.get(selectedPosition);

      productNameView.setText(item.getProdName());
      // The sales value is rounded to two decimals, passed through formatLitres and prefixed with
      // the currency symbol and a space.
      salesValueView.setText(
          AppUtils.getInstance().getCurrencySymbol()
              + " "
              + AppUtils.getInstance()
                  .formatLitres(
                      AppUtils.getInstance()
                          .formatTwoDecimals(item.getSalesValue())));
      outletNameView.setText(getResources().getString(R.string.outlets));
      outletValueView.setText(String.valueOf(item.getNoOfOutlets()));
    } catch (Exception e) {
      SalesHelper.getInstance()
          .logException(LOG_TAG, "showSelectedProductDetail: " + e.getMessage(), e);
    }
  }
}
