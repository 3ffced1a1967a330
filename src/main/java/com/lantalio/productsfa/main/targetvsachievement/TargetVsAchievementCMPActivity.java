/*
 * Shows a target-versus-achievement screen as a two-column table and a speedometer gauge, with
 * drill-down through levels of users. A user code goes through prepareRequest, which records it in
 * the view model's drill-down list, and then to the view model's getData; fetchDataFromApi
 * observes the result and refills the shared headerList. loadRecyclerView then rebinds both tables
 * and calls loadGraphView, which sums the list for the gauge and total labels. The spinner
 * switches dataType between "Value" and "Volume"; every total and row reads that flag, and each
 * switch rebinds from the same list. Tapping the sales header re-sorts headerList in place, and
 * tapping a row's drill-down control fetches the next level.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.snackbar.Snackbar;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.BrandItemBinding;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ListSorter;
import unnamed.MultiTypeAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductItemBinding;
import kotlin.jvm.internal.Reflection;
import unnamed.Resource;
import unnamed.SnackbarUtil;
import unnamed.TargetAchievementItem;
import unnamed.TargetVsAchievementCmpBinding;
import unnamed.TargetVsAchievementRequest;
import kotlin.Unit;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelLazy;

/**
 * Both tables and the gauge are drawn from the single headerList, so any change to that list must
 * be followed by a rebind or a setItems call on both adapters.
 */
public final class TargetVsAchievementCMPActivity extends TargetVsAchievementCMPBaseActivity {

    /**
     * Title passed in through the "screenName" intent extra; it is also forwarded to the brand
     * screen when a row is tapped.
     */
    private String screenName;

    /**
     * Read from shared preferences in onCreate and sent with every request, so it must be set
     * before the first fetch.
     */
    private String cmpCode;
    /**
     * Builds the view model on the first getValue() and returns the same instance after that,
     * using this activity's store, factory and creation extras.
     */
    private final Lazy viewModelDelegate;
    /**
     * Assigned in onCreate; every method that touches a view depends on it, including
     * getBaseToolbar.
     */
    private TargetVsAchievementCmpBinding binding;

    /**
     * Backs rv2 with brand-style rows showing target, sales and percentage.
     */
    private final MultiTypeAdapter<TargetAchievementItem> mAdapter;
    /**
     * Backs rv1 with name rows showing the initial or the drill-down control; it shares headerList
     * with mAdapter, so after a sort both columns keep the same row order.
     */
    private final MultiTypeAdapter<TargetAchievementItem> mNameAdapter;

    /**
     * Holds either "Value" or "Volume"; every check compares against "Value", so any other string
     * is treated as volume.
     */
    private String dataType = "Value";
    /**
     * True means the next tap on the sales header sorts ascending; each tap flips it.
     */
    private boolean isAscending;

    /**
     * Rows for the current drill-down level; it is cleared and refilled in place, never replaced,
     * so the adapters keep working on the same instance.
     */
    private final ArrayList<TargetAchievementItem> headerList;

    public TargetVsAchievementCMPActivity() {
        screenName = "";
        cmpCode = "";
        // The three suppliers run only when the view model is first requested, which happens in
        // onCreate after the activity has its ViewModelStore.
        viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TargetVsAchievementCmpViewModel.class), () -> {
            ViewModelStore viewModelStore = getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            return viewModelStore;
        }, () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        mAdapter = new MultiTypeAdapter<>();
        mNameAdapter = new MultiTypeAdapter<>();
        isAscending = true;
        headerList = new ArrayList<>();
    }

    /**
     * Each call creates a new request, and so a new drill-down entry through prepareRequest, then
     * observes the LiveData returned for it with this activity as lifecycle owner.
     */
    private final void fetchDataFromApi(String userCode) {
        // SUCCESS hides the spinner and replaces the rows, ERROR hides it, empties the table and
        // shows the message, and any other status, such as loading, shows the spinner.
        getViewModel().getData(prepareRequest(userCode)).observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.GONE);
                        // The payload is itself a Resource; its inner data is cast to the row
                        // list. A null at either level leaves headerList and the table unchanged.
                        Resource<?> response = (Resource<?>) resource.getData();
                        if (response != null) {
                            Object data = response.getData();
                            ArrayList<TargetAchievementItem> successData = (ArrayList<TargetAchievementItem>) data;
                            if (successData != null) {
                                // Rows are copied into the existing list, not swapped, so both
                                // adapters keep pointing at headerList.
                                headerList.clear();
                                headerList.addAll(successData);
                                loadRecyclerView();
                            }
                        }
                        break;
                    // Clearing first makes loadRecyclerView show the empty-data text and zero
                    // totals instead of the previous level's rows.
                    case ERROR:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.GONE);
                        headerList.clear();
                        loadRecyclerView();
                        SnackbarUtil.showSnackbar(this, binding.rootLay, resource.getMessage(), Snackbar.LENGTH_SHORT);
                        break;
                    // Statuses other than SUCCESS and ERROR only show the loading overlay and
                    // leave the data alone.
                    default:
                        binding.progressBar.layoutLoadingSpinner.setVisibility(View.VISIBLE);
                    }
            }
        });
    }

    /**
     * Totals quantity against volume target, then, in "Value" mode, replaces both with the sums of
     * sales value and value target. Null fields count as zero.
     */
    private final int getSpeedPercent() {
        Iterator<TargetAchievementItem> salesQtyIterator = headerList.iterator();

        double totalSales = 0;
        while (salesQtyIterator.hasNext()) {
            TargetAchievementItem itemVal = salesQtyIterator.next();
            Integer finalSales = itemVal.getSalesQty();
            // Check and handle the null value
            int finalSalesValue = (finalSales != null) ? finalSales : 0; // Default to 0 if null

            // Accumulate the value into totalSales
            totalSales += finalSalesValue;
        }
        // These two quantity loops always run; in "Value" mode the results below overwrite them.
        Iterator<TargetAchievementItem> volumeTargetIterator = headerList.iterator();
        double totalTarget = 0;
        while (volumeTargetIterator.hasNext()) {
            TargetAchievementItem itemVal = volumeTargetIterator.next();
            // Get the final target value and check for null
            Integer finalTarget = itemVal.getVolumeTarget();
            int finalTargetValue = (finalTarget != null) ? finalTarget : 0; // Default to 0 if null

            // Accumulate the value into totalTarget
            totalTarget += finalTargetValue;
        }

        // total sales var value
        if (Intrinsics.areEqual(dataType, "Value")) {
            Iterator<TargetAchievementItem> salesValueIterator = headerList.iterator();
            double totalSalesData = 0;
            while (salesValueIterator.hasNext()) {
                TargetAchievementItem itemVal = salesValueIterator.next();
                Double finalSales = itemVal.getSalesValues();
                double finalSalesValue = (finalSales != null) ? finalSales : 0.0;
                totalSalesData += finalSalesValue;
            }
            totalSales = totalSalesData;
        }

        //total target var value
        if (Intrinsics.areEqual(dataType, "Value")) {
            Iterator<TargetAchievementItem> valueTargetIterator = headerList.iterator();
            double totalTargetData = 0;
            while (valueTargetIterator.hasNext()) {
                TargetAchievementItem itemVal = valueTargetIterator.next();
                Double finalTarget = itemVal.getValueTarget();
                double finalTargetValue = (finalTarget != null) ? finalTarget : 0.0;
                totalTargetData += finalTargetValue;
            }
            totalTarget = totalTargetData;
        }


        // A zero or negative target is replaced by 1 so the division cannot divide by zero; with
        // no target, 20 units sold gives 2000.
        if (totalTarget <= 0) {
            totalTarget = 1.0;
        }
        // The cast truncates toward zero: sales 123.9 against target 1000 gives 12.39, shown as
        // 12.
        int percentage = (int) ((totalSales * 100) / totalTarget);

        // Only the label is capped at 100%: sales 750 against target 500 shows "100%", while 150
        // is still returned and passed to the speedometer.
        binding.graphLay.txtPercentage.setText(percentage > 100 ? "100%" : percentage + "%");
        return percentage;
    }

    /**
     * Resolves the lazy delegate, so the first call creates the view model and later calls return
     * that instance.
     */
    private final TargetVsAchievementCmpViewModel getViewModel() {
        return (TargetVsAchievementCmpViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Wires the sales header to toggle sorting and the previous button to fetch the level given by
     * getLastLevelUserCode(true).
     */
    private final void initViewClicks() {
        binding.tableLay.txtSalesHeader.setOnClickListener(view -> {
            if (isAscending) {
                // This comparator compares its first argument's sales value with its second's,
                // giving ascending order. The header arrow then switches to the down icon to show
                // what the next tap will do.
                ListSorter.sort(headerList, (b, a) -> {
                    Intrinsics.checkNotNullParameter(b, "b");
                    Intrinsics.checkNotNullParameter(a, "a");
                    // A null sales value is treated as zero when sorting.
                    double primary = b.getSalesValues() == null ? 0.0 : b.getSalesValues();
                    Number otherSales = a.getSalesValues() == null ? 0.0 : a.getSalesValues();
                    Intrinsics.checkNotNullExpressionValue(otherSales, "a.salesValues");
                    double otherValue = otherSales.doubleValue();
                    return Double.compare(primary, otherValue);
                });
                isAscending = false;
                binding.tableLay.txtSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
            } else {
                // Here the operands are swapped, the second argument's value against the first's,
                // so the order is descending.
                ListSorter.sort(headerList, (a, b) -> {
                    Intrinsics.checkNotNullParameter(a, "a");
                    Intrinsics.checkNotNullParameter(b, "b");
                    double primary = b.getSalesValues() == null ? 0.0 : b.getSalesValues();
                    Number otherSales = a.getSalesValues() == null ? 0.0 : a.getSalesValues();
                    Intrinsics.checkNotNullExpressionValue(otherSales, "a.salesValues");
                    double otherValue = otherSales.doubleValue();
                    return Double.compare(primary, otherValue);
                });
                isAscending = true;
                binding.tableLay.txtSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
            }
            // The sort reorders headerList in place; setItems on both adapters makes the name and
            // brand columns redraw in the same new order.
            mAdapter.setItems(headerList);
            mNameAdapter.setItems(headerList);
        });
        // The returned code goes through fetchDataFromApi, so prepareRequest records it in the
        // drill-down list again before the request is built.
        binding.btnPrevious.setOnClickListener(view -> {
            String lastLevelUserCode = getViewModel().getLastLevelUserCode(true);
            fetchDataFromApi(lastLevelUserCode);
        });
    }

    /**
     * Computes value and quantity totals for the labels, updates the gauge through
     * getSpeedPercent, which also sets the percentage label, then fills the total labels for the
     * current dataType.
     */
    private final void loadGraphView() {
        // Sum sales and target values and volumes
        Iterator<TargetAchievementItem> salesValueIterator = headerList.iterator();

        double finalSales = 0;
        while (salesValueIterator.hasNext()) {
            TargetAchievementItem itemVal = salesValueIterator.next();
            // Get the final sales value and check for null
            Double finalSalesValue = itemVal.getSalesValues();
            double finalSalesAmount = (finalSalesValue != null) ? finalSalesValue : 0.0;  // Default to 0.0 if null

            // Accumulate sales into finalSales
            finalSales += finalSalesAmount;
        }


        Iterator<TargetAchievementItem> valueTargetIterator = headerList.iterator();
        double finalTarget = 0;
        while (valueTargetIterator.hasNext()) {
            TargetAchievementItem itemVal = valueTargetIterator.next();
            // Get the final target value and check for null
            Double finalTargetValue = itemVal.getValueTarget();
            double finalTargetAmount = (finalTargetValue != null) ? finalTargetValue : 0.0;  // Default to 0.0 if null

            // Accumulate target into finalTarget
            finalTarget += finalTargetAmount;
        }


        Iterator<TargetAchievementItem> salesQtyIterator = headerList.iterator();


        int finalSalesNew = 0;
        while (salesQtyIterator.hasNext()) {
            TargetAchievementItem itemVal = salesQtyIterator.next();
            // Get the final sales total value and check for null
            Integer finalTotalSales = itemVal.getSalesQty();
            int finalSalesTotalValue = (finalTotalSales != null) ? finalTotalSales : 0;  // Default to 0 if null

            // Accumulate sales total into finalSalesNew
            finalSalesNew += finalSalesTotalValue;
        }

        Iterator<TargetAchievementItem> volumeTargetIterator = headerList.iterator();

        int finalTargetNew = 0;
        while (volumeTargetIterator.hasNext()) {
            TargetAchievementItem itemVal = volumeTargetIterator.next();
            // Get the final target total value and check for null
            Integer finalTotalTarget = itemVal.getVolumeTarget();
            int finalTargetTotalValue = (finalTotalTarget != null) ? finalTotalTarget : 0;  // Default to 0 if null

            // Accumulate target total into finalTargetNew
            finalTargetNew += finalTargetTotalValue;
        }

        // getSpeedPercent reruns its own sums instead of using the ones above, and passes the
        // uncapped percentage to the gauge.
        binding.graphLay.speedometer.setSpeedAt(getSpeedPercent());

        //meter value
        if (Intrinsics.areEqual(dataType, "Value")) {
            // Sales are shown as the currency symbol, a space, and the two-decimal figure after
            // formatLitres.
            binding.graphLay.txtSalesValue.setText((AppUtils.getInstance().getCurrencySymbol())+" "+(AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(finalSales))));
            // The target has no space after the symbol and is formatted with Locale.US, so its
            // decimal separator is always a dot whatever the device locale.
            binding.graphLay.txtTargetValue.setText((String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", finalTarget)))));
        } else {
            // In volume mode the integer quantity sums are shown with a " Kg" suffix.
            binding.graphLay.txtSalesValue.setText(finalSalesNew + " Kg");
            binding.graphLay.txtTargetValue.setText(finalTargetNew + " Kg");
        }
    }


    /**
     * Rebuilds both tables from headerList, sets the previous-button visibility and redraws the
     * gauge. It runs after every fetch and every spinner change.
     */
    private final void loadRecyclerView() {
        // Handle visibility of recycler views and empty data text
        binding.tableLay.rv1.setVisibility(headerList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tableLay.rv2.setVisibility(!headerList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tableLay.emptyDataTxt.setVisibility(headerList.isEmpty() ? View.VISIBLE : View.GONE);

        // Bind the brand and product tables
        mAdapter.setItems(headerList);
        // Inflaters and binders are set again on every call; each row type gets its own binding
        // class and its own updateRecyclerViewUI overload.
        mAdapter.setBindingInflater(viewGroup -> {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            BrandItemBinding binding = BrandItemBinding.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    viewGroup,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
            return binding;
        });

        // The binder must return Unit.INSTANCE because the adapter expects a function returning
        // Kotlin Unit.
        mAdapter.setBinder((formModel, viewBinding) -> {
            Intrinsics.checkNotNullParameter(formModel, "formModel");
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            BrandItemBinding binding = (BrandItemBinding) viewBinding;
            updateRecyclerViewUI(formModel, binding);
            return Unit.INSTANCE;
        });

        // rv2 gets the brand adapter and rv1 the name adapter; they are set again on every call.
        binding.tableLay.rv2.setAdapter(mAdapter);

        // The same list instance is given to the name adapter, keeping its rows aligned with the
        // brand rows.
        mNameAdapter.setItems(headerList);
        mNameAdapter.setBindingInflater(viewGroup -> {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            ProductItemBinding binding = ProductItemBinding.inflate(
                    LayoutInflater.from(viewGroup.getContext()),
                    viewGroup,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
            return binding;
        });

        mNameAdapter.setBinder((formModel, viewBinding) -> {
            Intrinsics.checkNotNullParameter(formModel, "formModel");
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            ProductItemBinding binding = (ProductItemBinding) viewBinding;
            updateRecyclerViewUI(formModel, binding);
            return Unit.INSTANCE;
        });
        // The previous button appears only when the drill-down count is above 1. The first fetch
        // in onCreate records one level, so the button stays hidden until a row has been drilled
        // into.
        binding.tableLay.rv1.setAdapter(mNameAdapter);

        // Handle previous button visibility
        binding.idPreviousContainer.setVisibility(getViewModel().getTrillDownCount() > 1 ? View.VISIBLE : View.GONE);

        // Header text of the name column
        binding.tableLay.txtNameHeader.setText("Name");

        // Runs last, so the totals and gauge use the list that has just been bound.
        loadGraphView();
    }


    /**
     * Fills the data-type spinner from a string array; the listener maps position 0 to "Value" and
     * every other position to "Volume", so the array order must match.
     */
    private final void loadSpinner() {
        ArrayAdapter spinnerAdapter = new ArrayAdapter(
                this,
                R.layout.spinner_default_item_drawable,
                getResources().getStringArray(R.array.mtd_dropdown_val_vol)
        );

        // Items and dropdown rows use separate layouts.
        spinnerAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);

        binding.graphLay.spinnerDataType.setAdapter(spinnerAdapter);
        binding.graphLay.spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Either choice rebinds the whole table and gauge from the current headerList
                // without a new request.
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
     * Records userCode in the drill-down list as a side effect, so it must be called exactly once
     * per fetch. The request pairs the stored cmpCode with that user code.
     */
    private final TargetVsAchievementRequest prepareRequest(String userCode) {
        getViewModel().addTrillDown(userCode);
        return new TargetVsAchievementRequest(cmpCode, userCode);
    }


    /**
     * Binds a name row. userType is parsed as an integer, so a non-numeric value makes parseInt
     * throw. Type 3 shows the initial badge and any other type shows the drill-down control.
     */
    private final void updateRecyclerViewUI(TargetAchievementItem formModel, ProductItemBinding productView) {
        View targetView = productView.mtdSalesInitial;
        Intrinsics.checkNotNullExpressionValue(targetView, "view.mtdSalesInitial");
        String userType = formModel.getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "formModel.userType");
        targetView.setVisibility(Integer.parseInt(userType) == 3 ? View.VISIBLE : View.GONE);

        targetView = productView.idTrillDown;
        Intrinsics.checkNotNullExpressionValue(targetView, "view.idTrillDown");
        userType = formModel.getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "formModel.userType");
        targetView.setVisibility(Integer.parseInt(userType) != 3 ? View.VISIBLE : View.GONE);

        String userInitial = formModel.getNextLevelUserName();
        TextView initialText = productView.mtdSalesInitial;
        Intrinsics.checkNotNullExpressionValue(userInitial, "userInitial");
        // Takes the first character of the next-level user name, upper-cased in the device locale;
        // an empty name makes substring throw.
        String firstLetter = userInitial.substring(0, 1);
        Intrinsics.checkNotNullExpressionValue(firstLetter, "this as java.lang.String…ing(startIndex, endIndex)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        firstLetter = firstLetter.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(firstLetter, "this as java.lang.String).toUpperCase(locale)");
        initialText.setText(firstLetter);


        productView.idTrillDown.setOnClickListener(view -> {
            // For a positive userType the new code is the code from getLastLevelUserCode(false), a
            // hyphen, and the row's next-level code; last "U1" and next "U7" give "U1-U7".
            // Otherwise only the next-level code is used.
            String lastLevelUserCodeAddToIt = (Integer.parseInt(formModel.getUserType()) > 0)
                    ? getViewModel().getLastLevelUserCode(false) + "-" + formModel.getNextLevelUserCode()
                    : formModel.getNextLevelUserCode();

            Intrinsics.checkNotNullExpressionValue(lastLevelUserCodeAddToIt, "if (formModel.userType.t…serCode\n                }");
            fetchDataFromApi(lastLevelUserCodeAddToIt);
        });
        productView.txtName.setText(formModel.getNextLevelUserName());

    }

    /**
     * Reads the toolbar from the binding, so it works only after onCreate has assigned binding.
     */
    @Override
    public Toolbar getBaseToolbar() {
        Toolbar toolbar = this.binding.toolbar.customToolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar.customToolbar");
        return toolbar;
    }

    /**
     * Steps run in order: binding, content view, toolbar, title, company code, and then the first
     * fetch. Click handlers and the spinner are wired last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is assigned before anything calls getBaseToolbar, which reads it.
        TargetVsAchievementCmpBinding inflatedBinding = TargetVsAchievementCmpBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        this.binding = inflatedBinding;

        this.setContentView(inflatedBinding.getRoot());
        // The title is set from the intent extra, which becomes "" when absent.
        this.initToolbar();

        String stringValue = this.getIntent().getStringExtra("screenName");
        if (stringValue == null) {
            stringValue = "";
        }

        this.screenName = stringValue;
        this.setBaseToolbarTitle(this.screenName, null);
        // A missing preference becomes "", and that value is sent as the company code of every
        // request.
        stringValue = PreferenceManager.getSharedPreferences(this).getString("PREF_CMP_CODE", "");
        if (stringValue == null) {
            stringValue = "";
        }

        this.cmpCode = stringValue;

        // The session user becomes the first drill-down level through prepareRequest.
        String userCode = SalesHelper.getOurInstance().getUserCodeFromSession();
        Intrinsics.checkNotNullExpressionValue(userCode, "getOurInstance().userCodeFromSession");
        // The fetch starts before the spinner listener is attached; results arrive later on the
        // observer.
        this.fetchDataFromApi(userCode);
        this.initViewClicks();
        this.loadSpinner();
    }


        /**
         * Binds a brand row: its container is hidden for userType 3. The activity-level
         * txtBrandProduct header is toggled by each bound row, so the last row bound decides its
         * visibility.
         */
        private final void updateRecyclerViewUI(TargetAchievementItem formModel, BrandItemBinding userMappedWiseItem) {
        View targetView = userMappedWiseItem.brandContainer;
        Intrinsics.checkNotNullExpressionValue(targetView, "view.brandContainer");
        String userType = formModel.getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "formModel.userType");
        targetView.setVisibility(Integer.parseInt(userType) != 3 ? View.VISIBLE : View.GONE);

        // The header is toggled with the same userType test as the row container.
        targetView = this.binding.tableLay.txtBrandProduct;
        Intrinsics.checkNotNullExpressionValue(targetView, "binding.tableLay.txtBrandProduct");
        userType = formModel.getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "formModel.userType");
        targetView.setVisibility(Integer.parseInt(userType) != 3 ? View.VISIBLE : View.GONE);

        // In value mode target and sales are shown as the currency symbol, a space, and the
        // two-decimal figure after formatLitres; null amounts count as zero.
        if (Intrinsics.areEqual(this.dataType, "Value")) {
            userMappedWiseItem.valueTargetText.setText(
                    MessageFormat.format("{0} {1}",
                    AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(formModel.getValueTarget() == null ? 0.0 : formModel.getValueTarget().doubleValue())))
            );

            // As with the target text, a null salesValues is shown as zero.
            userMappedWiseItem.salesText.setText(
                    MessageFormat.format("{0} {1}",
                    AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(formModel.getSalesValues() == null ? 0.0 : formModel.getSalesValues().doubleValue())))
            );
            // The percentage comes from AppUtils.percentage with the values and 500, formatted to
            // one decimal with a "%" suffix.
            userMappedWiseItem.percentText.setText(AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(
                    formModel.getSalesValues() == null ? 0.0 : formModel.getSalesValues(),
                    formModel.getValueTarget() == null ? 0.0 : formModel.getValueTarget(), 500)) + "%");
        } else {
            // In volume mode target and quantity are plain integers, with null taken as 0, and the
            // percentage comes from AppUtils.percentageInt with the same 500 argument.
            userMappedWiseItem.valueTargetText.setText((formModel.getVolumeTarget() == null ? 0 : formModel.getVolumeTarget().intValue()) + "");
            userMappedWiseItem.salesText.setText((formModel.getSalesQty() == null ? 0 : formModel.getSalesQty().intValue()) + "");
            userMappedWiseItem.percentText.setText(AppUtils.percentageInt(
                    formModel.getSalesQty() == null ? 0 : formModel.getSalesQty(),
                    formModel.getVolumeTarget() == null ? 0 : formModel.getVolumeTarget(), 500) + "%");
        }
        // Tapping a row opens the brand screen with the current title and that row's item.
        userMappedWiseItem.brandView.setOnClickListener(view -> {
            TargetVsAchievementCMPBrandActivity.Companion.open(this, this.screenName, formModel);
        });
    }

    /**
     * Returns the inherited extras; the view-model delegate's third supplier reads them through
     * this method.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }
}
