/*
 * Shows target against achievement for one user level as a two-column table (names in rv1, figures
 * in rv2) and a speedometer summary, with drill-down into lower levels. onCreate reads the screen
 * name and starting user code from the intent and the stored code from preferences, then calls
 * fetchDataFromApi, which observes the ViewModel's result; a success carrying a list replaces
 * headerList and calls loadRecyclerView, which rebinds both adapters and then loadGraphView.
 * headerList is the shared state read by both adapters, the sort button and the graph totals.
 * dataType, set by the spinner, picks value or volume figures for every view, and each fetch
 * records its code in the ViewModel through prepareRequest.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import unnamed.ActivityBinding;
import unnamed.AppPreferences;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.BrandItemBinding;
import kotlin.jvm.JvmClassMappingKt;
import unnamed.CmpItemBinding;
import unnamed.ListSorter;
import unnamed.MessageUtils;
import unnamed.MultiTypeAdapter;
import kotlin.jvm.functions.Function2;
import unnamed.Resource;
import unnamed.TargetAchievementItem;
import unnamed.TargetAchievementRequest;
import kotlin.Unit;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelLazy;

public final class TargetVsAchievementCMPBrandActivity extends TargetVsAchievementCMPBrandBaseActivity {

    /**
     * Intent extra keys; onCreate and Companion.open use the same literal strings.
     */
    private static final String SCREEN_NAME = "screenName";
    private static final String USER_CODE = "currentLevelUserCode";
    /**
     * Static holder for open(), which starts this screen.
     */
    public static final Companion Companion = new Companion();

    private ActivityBinding binding;
    private String screenName;
    private String cmpCode;
    private String userCode;
    private String dataType;
    /**
     * Built in the constructor but resolved only on the first getViewModel call, which first
     * happens in onCreate.
     */
    private final Lazy viewModelDelegate;
    /**
     * Feeds rv2 (figures). mNameAdapter feeds rv1 (names). Both are given the same headerList, so
     * the rows of the two columns stay aligned.
     */
    private final MultiTypeAdapter<TargetAchievementItem> mAdapter;
    private final MultiTypeAdapter<TargetAchievementItem> mNameAdapter;
    /**
     * Order the next sort click applies: true sorts ascending by sales value, then flips to false,
     * so the next click sorts descending.
     */
    private boolean isAscending;
    private final ArrayList<TargetAchievementItem> headerList;

    public TargetVsAchievementCMPBrandActivity() {
        super();

        ActivityViewModelFactorySupplier factorySupplier = new ActivityViewModelFactorySupplier(this);
        // The ViewModel lives in this activity's store and is built by its default factory with
        // its default creation extras.
        this.viewModelDelegate = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(TargetVsAchievementCmpBrandViewModel.class), new ActivityViewModelStoreSupplier(this), factorySupplier, this::getDefaultViewModelCreationExtras);
        this.screenName = "";
        this.cmpCode = "";
        this.userCode = "";
        // Starts as "Value" to match spinner position 0.
        this.dataType = "Value";
        this.mAdapter = new MultiTypeAdapter<>();
        this.mNameAdapter = new MultiTypeAdapter<>();
        this.isAscending = true;
        this.headerList = new ArrayList<>();
    }

    private final void fetchDataFromApi(String levelUserCode) {
        // prepareRequest runs before the request and records levelUserCode in the ViewModel's
        // drill-down list. The observer is tied to this activity's lifecycle.
        this.getViewModel().getData(this.prepareRequest(levelUserCode)).observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    // Any status other than SUCCESS or ERROR falls to the default branch and shows
                    // the spinner.
                    case SUCCESS:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.GONE);
                        // the response carries the list inside a second Resource
                        Resource data = (Resource) resource.getData();
                        // If the inner Resource or its list is null, the spinner is hidden but the
                        // previous rows stay on screen.
                        if (data != null) {
                            ArrayList items = (ArrayList) data.getData();
                            if (items != null) {
                                headerList.clear();
                                headerList.addAll(items);
                                loadRecyclerView();
                            }
                        }
                        break;
                    case ERROR:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.GONE);
                        // Clearing before the reload shows the empty-data text and zero totals
                        // instead of the previous level's rows.
                        headerList.clear();
                        loadRecyclerView();
                        MessageUtils.showSnackbar(this, binding.rootLayout, resource.getMessage(), Snackbar.LENGTH_SHORT);
                        break;
                    default:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Sums the volume totals first and replaces them with value totals in "Value" mode. It writes
     * the label capped at 100% but returns the uncapped figure. Example: sales 150 against target
     * 100 gives 150, label "100%".
     */
    private final int getSpeedPercent() {
        Iterator<TargetAchievementItem> iterator = this.headerList.iterator();
        int totalSalesQty = 0;
        while (iterator.hasNext()) {
            Integer salesQty = iterator.next().getSalesQty();
            totalSalesQty += salesQty == null ? 0 : salesQty;
        }

        double achieved = totalSalesQty;
        iterator = this.headerList.iterator();
        int totalVolumeTarget = 0;
        while (iterator.hasNext()) {
            Integer volumeTarget = iterator.next().getVolumeTarget();
            totalVolumeTarget += volumeTarget == null ? 0 : volumeTarget;
        }

        double target = totalVolumeTarget;
        if ("Value".equals(this.dataType)) {
            iterator = this.headerList.iterator();
            achieved = 0.0;
            while (iterator.hasNext()) {
                Double salesValues = iterator.next().getSalesValues();
                achieved += salesValues == null ? 0.0 : salesValues;
            }

            iterator = this.headerList.iterator();
            target = 0.0;
            while (iterator.hasNext()) {
                Double valueTarget = iterator.next().getValueTarget();
                target += valueTarget == null ? 0.0 : valueTarget;
            }
        }

        // A target of zero or below divides by 1, so sales of 5 give 500. The cast truncates, so 2
        // of 3 gives 66.
        int speedPercent = (int) (achieved * 100 / (target <= 0.0 ? 1.0 : target));
        this.binding.graphLayout.percentText.setText(speedPercent > 100 ? "100%" : speedPercent + "%");
        return speedPercent;
    }

    private final TargetVsAchievementCmpBrandViewModel getViewModel() {
        return (TargetVsAchievementCmpBrandViewModel) this.viewModelDelegate.getValue();
    }

    private final void initViewClicks() {
        this.binding.tableLay.sortButton.setOnClickListener(view -> {
            if (isAscending) {
                // The parameter named b is the first argument, so this compares in natural order:
                // ascending by sales value, with null treated as 0.
                ListSorter.sort(headerList, (b, a) -> Double.compare(b.getSalesValues() == null ? 0.0 : b.getSalesValues(), a.getSalesValues() == null ? 0.0 : a.getSalesValues()));
                isAscending = false;
                binding.tableLay.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantalio.productsfa.avl.R.drawable.ic_ta_filter_down, 0);
            } else {
                // Arguments are swapped here, so this sorts descending by sales value.
                ListSorter.sort(headerList, (a, b) -> Double.compare(b.getSalesValues() == null ? 0.0 : b.getSalesValues(), a.getSalesValues() == null ? 0.0 : a.getSalesValues()));
                isAscending = true;
                binding.tableLay.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantalio.productsfa.avl.R.drawable.ic_ta_filter_up, 0);
            }

            // Both adapters get the reordered list so names and figures stay on the same rows.
            mAdapter.setItems(headerList);
            mNameAdapter.setItems(headerList);
        });

        // Fetches the code the ViewModel returns for true. That fetch is then recorded again by
        // prepareRequest like any other.
        this.binding.levelUpButton.setOnClickListener(view -> fetchDataFromApi(getViewModel().getLastLevelUserCode(true)));
    }

    /**
     * Computes all four totals on every call, whichever dataType is shown. The speedometer gets
     * the uncapped percent, while the percent label is capped inside getSpeedPercent.
     */
    private final void loadGraphView() {
        Iterator<TargetAchievementItem> iterator = this.headerList.iterator();
        double totalSalesValue = 0.0;
        while (iterator.hasNext()) {
            Double salesValues = iterator.next().getSalesValues();
            totalSalesValue += salesValues == null ? 0.0 : salesValues;
        }

        iterator = this.headerList.iterator();
        double totalValueTarget = 0.0;
        while (iterator.hasNext()) {
            Double valueTarget = iterator.next().getValueTarget();
            totalValueTarget += valueTarget == null ? 0.0 : valueTarget;
        }

        iterator = this.headerList.iterator();
        int totalSalesQty = 0;
        while (iterator.hasNext()) {
            Integer salesQty = iterator.next().getSalesQty();
            totalSalesQty += salesQty == null ? 0 : salesQty;
        }

        iterator = this.headerList.iterator();
        int totalVolumeTarget = 0;
        while (iterator.hasNext()) {
            Integer volumeTarget = iterator.next().getVolumeTarget();
            totalVolumeTarget += volumeTarget == null ? 0 : volumeTarget;
        }

        this.binding.graphLayout.speedometer.setSpeedAt(this.getSpeedPercent());
        if ("Value".equals(this.dataType)) {
            // The sales label puts a space after the currency symbol. The target label below does
            // not.
            this.binding.graphLayout.valueText.setText(AppUtils.getInstance().getCurrencySymbol() + " "
                    + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(totalSalesValue)));

            String currencySymbol = AppUtils.getInstance().getCurrencySymbol();
            // Locale.US fixes '.' as the decimal separator, whatever the device locale, before the
            // text reaches formatLitres.
            String formattedTarget = AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", totalValueTarget));
            this.binding.graphLayout.targetText.setText(String.format("%s%s", currencySymbol, formattedTarget));
        } else {
            // Volume mode shows the integer totals with a " Kg" suffix.
            this.binding.graphLayout.valueText.setText(totalSalesQty + " Kg");
            this.binding.graphLayout.targetText.setText(totalVolumeTarget + " Kg");
        }
    }

    /**
     * Called after each fetch and on each spinner change. It re-renders from headerList with the
     * current dataType, without fetching.
     */
    private final void loadRecyclerView() {
        this.binding.tableLay.rv1.setVisibility(!this.headerList.isEmpty() ? View.VISIBLE : View.GONE);
        this.binding.tableLay.rv2.setVisibility(!this.headerList.isEmpty() ? View.VISIBLE : View.GONE);
        this.binding.tableLay.emptyDataTxt.setVisibility(this.headerList.isEmpty() ? View.VISIBLE : View.GONE);
        this.mAdapter.setItems(this.headerList);
        this.mAdapter.setCreator(BrandHolderFactory.INSTANCE);
        // The cast picks the BrandItemBinding overload of updateRecyclerViewUI; the binder below
        // picks the CmpItemBinding one.
        this.mAdapter.setBinder(new Function2() {
            @Override
            public Object invoke(Object formModel, Object viewBinding) {
                updateRecyclerViewUI((TargetAchievementItem) formModel, (BrandItemBinding) viewBinding);
                return Unit.INSTANCE;
            }
        });
        this.binding.tableLay.rv2.setAdapter(this.mAdapter);
        this.mNameAdapter.setItems(this.headerList);
        this.mNameAdapter.setCreator(CmpHolderFactory.INSTANCE);
        this.mNameAdapter.setBinder(new Function2() {
            @Override
            public Object invoke(Object formModel, Object viewBinding) {
                updateRecyclerViewUI((TargetAchievementItem) formModel, (CmpItemBinding) viewBinding);
                return Unit.INSTANCE;
            }
        });
        this.binding.tableLay.rv1.setAdapter(this.mNameAdapter);
        // The previous-level container shows only when more than one drill-down code is recorded.
        this.binding.idPreviousContainer.setVisibility(this.getViewModel().getTrillDownCount() > 1 ? View.VISIBLE : View.GONE);
        this.binding.tableLay.headerText.setText("Name");
        this.loadGraphView();
    }

    private final void loadSpinner() {
        // Spinner entries come from a string-array resource. Only the position matters below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.lantalio.productsfa.avl.R.layout.spinner_default_item_drawable, this.getResources().getStringArray(com.lantalio.productsfa.avl.R.array.mtd_dropdown_val_vol));
        adapter.setDropDownViewResource(com.lantalio.productsfa.avl.R.layout.mtd_spinner_dropdown_item);
        this.binding.graphLayout.dataTypeSpinner.setAdapter(adapter);
        this.binding.graphLayout.dataTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects "Value" and every other position selects "Volume". Either way
                // the view re-renders without a new fetch.
                if (position == 0) {
                    dataType = "Value";
                    loadRecyclerView();
                } else {
                    dataType = "Volume";
                    loadRecyclerView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Adding the drill-down entry here means every fetch, level-up included, adds one entry to the
     * ViewModel.
     */
    private final TargetAchievementRequest prepareRequest(String levelUserCode) {
        this.getViewModel().addTrillDown(levelUserCode);
        return new TargetAchievementRequest(this.cmpCode, levelUserCode);
    }

    /**
     * userType must parse as an integer and brandName must be non-empty, or binding throws. Type 3
     * rows show the brand's first letter; all other types show the drill-down control instead.
     */
    private final void updateRecyclerViewUI(final TargetAchievementItem formModel, CmpItemBinding view) {
        view.mtdSalesInitial.setVisibility(Integer.parseInt(formModel.getUserType()) == 3 ? View.VISIBLE : View.GONE);
        view.idTrillDown.setVisibility(Integer.parseInt(formModel.getUserType()) != 3 ? View.VISIBLE : View.GONE);
        String brandName = formModel.getBrandName();
        view.mtdSalesInitial.setText(brandName.substring(0, 1).toUpperCase(Locale.getDefault()));
        view.brandNameText.setText(brandName);
        view.idTrillDown.setOnClickListener(clicked -> {
            String nextLevelUserCode;
            // For a positive userType, the code is chained onto the current one. Example: last
            // code "A1" and next "B2" give "A1-B2". Zero or negative uses the next code alone.
            if (Integer.parseInt(formModel.getUserType()) > 0) {
                nextLevelUserCode = getViewModel().getLastLevelUserCode(false) + "-" + formModel.getNextLevelUserCode();
            } else {
                nextLevelUserCode = formModel.getNextLevelUserCode();
            }

            fetchDataFromApi(nextLevelUserCode);
        });
    }

    @Override
    public Toolbar getBaseToolbar() {
        return this.binding.toolbar.customToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initToolbar, because getBaseToolbar reads it, and before the
        // fetch's observer touches it.
        this.binding = ActivityBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.initToolbar();
        String screenNameExtra = this.getIntent().getStringExtra("screenName");
        this.screenName = screenNameExtra == null ? "" : screenNameExtra;
        String userCodeExtra = this.getIntent().getStringExtra("currentLevelUserCode");
        this.userCode = userCodeExtra == null ? "" : userCodeExtra;
        this.setBaseToolbarTitle(this.screenName, null);
        // A missing preference falls back to an empty company code in the request.
        String savedCmpCode = AppPreferences.getDefaultPreferences(this).getString("PREF_CMP_CODE", "");
        this.cmpCode = savedCmpCode != null ? savedCmpCode : "";
        this.fetchDataFromApi(this.userCode);
        this.initViewClicks();
        this.loadSpinner();
    }

    /**
     * Every bind hides the row's brand container and the table-level txtBrandProduct header.
     */
    private final void updateRecyclerViewUI(final TargetAchievementItem formModel, BrandItemBinding view) {
        view.brandContainer.setVisibility(View.GONE);
        this.binding.tableLay.txtBrandProduct.setVisibility(View.GONE);
        if ("Value".equals(this.dataType)) {
            Double valueTarget = formModel.getValueTarget();
            // Value mode shows the currency symbol, a space and the two-decimal formatted amount,
            // with null treated as 0.
            view.valueTargetText.setText(MessageFormat.format("{0} {1}",
                    AppUtils.getInstance().getCurrencySymbol(),
                    AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(valueTarget == null ? 0.0 : valueTarget))));
            view.salesText.setText(MessageFormat.format("{0} {1}",
                    AppUtils.getInstance().getCurrencySymbol(),
                    AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(formModel.getSalesValues() == null ? 0.0 : formModel.getSalesValues()))));
            Double salesValues = formModel.getSalesValues();
            // The percent comes from AppUtils.percentage, with 500 passed as given, and is
            // formatted to one decimal.
            view.percentText.setText(AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(
                    salesValues == null ? 0.0 : salesValues,
                    valueTarget != null ? valueTarget : 0.0, 500)) + "%");
        } else {
            Integer volumeTarget = formModel.getVolumeTarget();
            // Volume mode shows raw integers. Null becomes 0, and the "" prefix turns the number
            // into text.
            view.valueTargetText.setText("" + (volumeTarget == null ? 0 : volumeTarget));
            Integer salesQty = formModel.getSalesQty();
            view.salesText.setText("" + (salesQty == null ? 0 : salesQty));
            view.percentText.setText(AppUtils.percentageInt(
                    salesQty == null ? 0 : salesQty,
                    volumeTarget != null ? volumeTarget : 0, 500) + "%");
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The row's current level user code becomes the new screen's starting code. The new screen
         * slides up while the caller stays in place.
         */
        public final void open(Activity context, String screenName, TargetAchievementItem formModel) {
            Intent intent = new Intent(context, TargetVsAchievementCMPBrandActivity.class);
            intent.putExtra("screenName", screenName);
            intent.putExtra("currentLevelUserCode", formModel.getCurrentLevelUserCode());
            context.startActivity(intent);
            context.overridePendingTransition(com.lantalio.productsfa.avl.R.anim.slide_up, com.lantalio.productsfa.avl.R.anim.stay);
        }
    }
}
