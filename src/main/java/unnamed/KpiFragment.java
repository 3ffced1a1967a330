/*
 * Shows a salesman's KPI screen: a card list of KPIs with animated achievement bars and a total
 * payout, a bar chart of payouts over time, and a pop-up breakdown for KPIs that have child rows.
 * The database helper and preference singletons are obtained in onCreate, and the views are found
 * in onViewCreated, which also fills the KPI lists. The chart is filled in onViewStateRestored,
 * which runs after onViewCreated, so the chart fields are already set. loadChartData turns payout
 * rows into SalesRecord objects in salesmanList, sorts them by a year-and-month sequence, and
 * hands them with buildChartData's bars to BarChartBinder. That binder reports taps back through
 * onValueSelected under the tag 112.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Registered as the chart listener in loadChartData, so taps on bars arrive in onValueSelected.
 */
public class KpiFragment extends BaseFragment implements BarChartBinder.ValueSelectedListener {

    private static final String LOG_TAG = KpiFragment.class.getSimpleName();
    private ProductDbHelper salesService;
    private PreferenceManager prefs;
    private KpiSummaryAdapter summaryAdapter;
    private BarChart barChart;
    private AppUtils appSettings;
    private TextView emptyChartText;
    private TextView selectedPayoutText;
    /**
     * Shared by loadChartData, which refills it, and buildChartData, which reads it and sets each
     * record's bar color; the same list is also passed to BarChartBinder.
     */
    private ArrayList<SalesRecord> salesmanList = new ArrayList<>();
    /**
     * Holds at most one breakdown pop-up at a time; showBreakupDialog checks it before opening
     * another, and onDestroyView clears it.
     */
    private Dialog breakupDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        salesService = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        appSettings = AppUtils.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already in the menu, so only menu_main's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        // hide the login action from the main menu
        MenuItem item = menu.findItem(R.id.action_login);
        // findItem returns null if menu_main has no action_login item, and this line would then
        // throw, so the menu resource must define it.
        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kpi_custom, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws unless the fragment is hosted by MainActivity.
        MainActivity activity = (MainActivity) getSFAFragmentActivity();
        activity.onFragmentShown();

        String distrCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        // Empty KPI code and child flag load the top-level KPI rows; showBreakupDialog calls the
        // same method with a KPI name and flag to load that KPI's child rows.
        List<KpiItem> summaryList = salesService.loadAttendance(distrCode, salesmanCode, "", "");

        RecyclerView summaryRecyclerview = view.findViewById(R.id.kpi_list);
        RecyclerView cardRecyclerview = view.findViewById(R.id.kpi_card_list);
        TextView emptyText = view.findViewById(R.id.empty_tag_txt);
        TextView totalpayout = view.findViewById(R.id.total_payout_txt);
        barChart = (BarChart) view.findViewById(R.id.kpi_bar_chart);
        emptyChartText = (TextView) view.findViewById(R.id.emptyChartTxt);
        selectedPayoutText = (TextView) view.findViewById(R.id.selected_payout_txt);

        // Running sum of every KPI payout, shown as one total whether the list is empty or not; an
        // empty list shows the currency symbol followed by 0.
        int totalpayoutamt = 0;

        summaryRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        for (KpiItem item : summaryList) {
            totalpayoutamt += item.getPayout();
        }

        totalpayout.setText(AppUtils.getInstance().getCurrencySymbol() + " " + String.valueOf(totalpayoutamt));

        // Only the card list is made visible; the summary list is given an adapter but stays
        // hidden.
        if (!summaryList.isEmpty()) {
            summaryAdapter = new KpiSummaryAdapter(summaryList);
            KpiCardAdapter kpiCardAdapter = new KpiCardAdapter(summaryList);
            summaryRecyclerview.setVisibility(View.GONE);
            cardRecyclerview.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            summaryRecyclerview.setAdapter(summaryAdapter);
            cardRecyclerview.setAdapter(kpiCardAdapter);
        } else {
            summaryRecyclerview.setVisibility(View.GONE);
            cardRecyclerview.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the pop-up from staying on screen after the fragment's view is
        // gone; nulling the field lets the next view open a fresh dialog.
        if (breakupDialog != null && breakupDialog.isShowing()) {
            breakupDialog.dismiss();
        }
        breakupDialog = null;
        super.onDestroyView();
    }

    /**
     * Builds one bar per record in salesmanList, using the record index as the x position and its
     * sales value as the height. It also toggles between the chart and the empty text, so it must
     * run after the views are found.
     */
    private BarData buildChartData() {

        ArrayList<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < salesmanList.size(); i++) {
            // The month number is attached as the entry's data object, the third argument of
            // MPAndroidChart's BarEntry.
            barEntries.add(new BarEntry(i, salesmanList.get(i).getSalesValues().floatValue(), salesmanList.get(i).getMonths()));
            // Both branches pick the palette entry at index i modulo the palette size; with five
            // colors, record 7 gets color 2, so colors repeat in cycles.
            if (i < appSettings.getColorSequence().size()) {
                salesmanList.get(i).setBarColor(appSettings.getColorSequence().get(i));
            } else {
                int modulus = i % appSettings.getColorSequence().size();
                salesmanList.get(i).setBarColor(appSettings.getColorSequence().get(modulus));
            }
        }
        BarDataSet set = new BarDataSet(barEntries, getResources().getString(R.string.incentive));

        // The data set gets the same palette in the same order, so each bar's color matches the
        // color stored on its record.
        set.setColors(appSettings.getColorSequence());

        BarData combinedchartdata = new BarData(set);
        combinedchartdata.setDrawValues(true);
        combinedchartdata.setBarWidth(0.5f);

        // With no records there are no entries, so the empty-chart message replaces the chart.
        if (combinedchartdata.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }
        return combinedchartdata;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reloads the chart each time view state is restored, after onViewCreated has set
        // barChart, emptyChartText and selectedPayoutText.
        loadChartData();
    }

    private void loadChartData() {

        String distrCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");

        List<SalesmanPayout> payoutList = salesService.loadOutletList(distrCode, salesmanCode);
        // The list is cleared first so repeated loads do not pile up duplicate bars.
        salesmanList.clear();

        SalesRecord salesRecord;
        int barcolor;


        for (int i = 0; i < payoutList.size(); i++) {
            // Each row is converted inside its own try, so a row whose month or payout text cannot
            // be parsed is logged and skipped while the other rows are still charted.
            try {
                if (i < appSettings.getColorSequence().size()) {
                    barcolor = appSettings.getColorSequence().get(i).intValue();
                } else {
                    int modulus = i % appSettings.getColorSequence().size();
                    barcolor = appSettings.getColorSequence().get(modulus).intValue();
                }

                salesRecord = new SalesRecord();
                salesRecord.setSalesmanCode(payoutList.get(i).getSalesmanCode());
                salesRecord.setMonths(Integer.parseInt(payoutList.get(i).getMonth()));
                salesRecord.setIncentivePayout(payoutList.get(i).getPayout());
                salesRecord.setSalesmanName(payoutList.get(i).getSalesmanName());
                // Payout arrives as text; empty text becomes a zero-height bar, and other
                // non-numeric text throws and drops the row.
                if (payoutList.get(i).getPayout().isEmpty()) {
                    salesRecord.setSalesValues(0.0);
                } else {
                    salesRecord.setSalesValues(Double.valueOf(payoutList.get(i).getPayout()));
                }
                salesRecord.setBarColor(barcolor);

                // Year and month are joined as text before parsing, so year "5" and month "11"
                // become 511; records sort by this number.
                salesRecord.setSequence(Integer.valueOf(payoutList.get(i).getYear() + payoutList.get(i).getMonth()));
                salesmanList.add(salesRecord);

                // The list is sorted ascending by sequence after each add, so bar order follows
                // the sequence, not the database order.
                Collections.sort(salesmanList, new SequenceComparator());

            } catch (Exception e) {
                SalesHelper.getInstance().logException(LOG_TAG, "loadDataFromDB: " + e.getMessage(), e);
            }
        }

        // Tag 112 passed here is the value onValueSelected checks to tell this chart's taps apart.
        new BarChartBinder(getActivity(),
                buildChartData(), barChart, 112, salesmanList, this);

        try {
            if (!salesmanList.isEmpty()) {
                barChart.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "loadDataFromDB: " + e.getMessage(), e);
        }
    }


    @Override
    public void onValueSelected(String selectedValue, int chartTag, float selectedVal) {
        // Ignores callbacks carrying any other chart tag.
        if (chartTag == 112) {

            String monthValue = monthFromString(selectedValue);

            // A value that is not a month from 1 to 12 hides the payout label instead of showing a
            // bad month name.
            if (!monthValue.isEmpty()) {
                selectedPayoutText.setText(monthValue + " Payout : " + selectedVal);
                selectedPayoutText.setVisibility(View.VISIBLE);
            } else {
                selectedPayoutText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the three-letter month name for text holding 1 to 12, for example "3" becomes "Mar";
     * non-numeric or out-of-range text returns an empty string.
     */
    private String monthFromString(String monthValue) {
        int month;

        try {
            month = Integer.parseInt(monthValue);
            if (month < 1 || month > 12)
                return "";
        } catch (Exception e) {
            return "";
        }

        return monthAbbreviation(month);

    }

    private String monthAbbreviation(int month) {
        String[] goodsReport = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // Safe indexing relies on monthFromString having already limited month to 1 to 12; month 1
        // maps to index 0.
        return goodsReport[month - 1];
    }

    /**
     * Orders records ascending by their joined year-and-month sequence.
     */
    private class SequenceComparator implements Comparator<SalesRecord> {
        @Override
        public int compare(SalesRecord o1, SalesRecord o2) {
            return o1.getSequence() - o2.getSequence();
        }
    }


    /**
     * Binds each KPI's name, target, achievement and payout as plain text into
     * custom_kpi_list_item rows.
     */
    private class KpiSummaryAdapter extends RecyclerView.Adapter<KpiSummaryAdapter.KpiSummaryHolder> {

        private final List<KpiItem> kpiList;

        KpiSummaryAdapter(List<KpiItem> productList) {
            this.kpiList = productList;
        }

        @Override
        public void onBindViewHolder(KpiSummaryAdapter.KpiSummaryHolder holder, int position) {
            holder.kpiNameView.setText(String.valueOf(kpiList.get(position).getKpiname()));
            holder.targetView.setText(String.valueOf(kpiList.get(position).getTarget()));
            holder.achievementView.setText(String.valueOf(kpiList.get(position).getAchievement()));
            holder.payoutView.setText(String.valueOf(kpiList.get(position).getPayout()));
        }

        @Override
        public KpiSummaryAdapter.KpiSummaryHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_kpi_list_item, viewGroup, false);
            return new KpiSummaryHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return kpiList.size();
        }

        private class KpiSummaryHolder extends RecyclerView.ViewHolder {
            private final TextView kpiNameView;
            private final TextView targetView;
            private final TextView achievementView;
            private final TextView payoutView;

            KpiSummaryHolder(View itemView) {
                super(itemView);
                kpiNameView = itemView.findViewById(R.id.kpi_name);
                targetView = itemView.findViewById(R.id.target);
                achievementView = itemView.findViewById(R.id.achievement);
                payoutView = itemView.findViewById(R.id.payout);
            }

        }
    }

    /**
     * Renders each KPI as a card with target, achieved amount, payout, an animated progress bar
     * and percentage, plus an info icon that opens a breakdown pop-up when child rows exist.
     */
    private class KpiCardAdapter extends RecyclerView.Adapter<KpiCardAdapter.KpiCardHolder> {

        private final List<KpiItem> kpiList;

        KpiCardAdapter(List<KpiItem> list) {
            this.kpiList = list;
        }

        @Override
        public void onBindViewHolder(KpiCardAdapter.KpiCardHolder holder, int position) {
            holder.labelView.setText(String.valueOf(kpiList.get(position).getKpiname()));
            holder.targetView.setText(String.valueOf(kpiList.get(position).getTarget()));
            holder.achievedView.setText(String.valueOf(kpiList.get(position).getAchievement()));
            holder.payoutView.setText(String.valueOf(kpiList.get(position).getPayout()));

            // Achievement over target as a percentage, for example 30 of 40 gives 75; when the
            // target is zero the result is set to 0, so the card shows 0%.
            double f = (kpiList.get(position).getAchievement() / kpiList.get(position).getTarget()) * 100;

            if (kpiList.get(position).getTarget() == 0) {
                f = 0;
            }

            animateProgress(holder.progressView, (int) f);
            // Rounds to a whole number with a US locale so the digits stay Western; 75.4 shows as
            // 75%.
            String valueF = String.format(Locale.US, "%.0f", f) + "%";
            holder.percentView.setText(valueF);

            // The first card gets the green bar, odd positions the default bar and even positions
            // after the first the orange bar; positions 0, 1, 2, 3 are green, default, orange,
            // default.
            if (position == 0) {
                Drawable dummyDrawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_horizontal_progressbar_green);
                holder.progressView.setProgressDrawable(dummyDrawable);
            } else if (position % 2 == 1) {
                Drawable dummyDrawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_horizontal_progressbar);
                holder.progressView.setProgressDrawable(dummyDrawable);
            } else {
                Drawable dummyDrawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_hor_progress_orangebar);
                holder.progressView.setProgressDrawable(dummyDrawable);
            }


            // Either "Y" or "T" counts as having child rows, in any letter case, and shows the
            // info icon; any other value hides it.
            if ("Y".equalsIgnoreCase(kpiList.get(position).getChildAvailable()) || "T".equalsIgnoreCase(kpiList.get(position).getChildAvailable())) {
                holder.infoIconView.setVisibility(View.VISIBLE);
            } else {
                holder.infoIconView.setVisibility(View.GONE);
            }

            // The listener is set on every bind, replacing the one from the holder's previous row,
            // so the captured position always matches the bound KPI.
            holder.infoIconView.setOnClickListener((view) -> onInfoClick(position, view));
        }

        @Override
        public KpiCardAdapter.KpiCardHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_kpi_list_adapter, viewGroup, false);
            return new KpiCardHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return kpiList.size();
        }

        private void onInfoClick(int position, View view) {
            showBreakupDialog(kpiList.get(position).getKpiname(), kpiList.get(position).getChildAvailable());
        }

        private void dismissBreakupDialog(View view) {
            if (breakupDialog != null && breakupDialog.isShowing()) {
                breakupDialog.dismiss();
            }
        }

        /**
         * Opens a pop-up titled with the KPI name and filled with that KPI's child rows. A "Y"
         * flag shows them again as cards; any other flag shows them as table rows under a header.
         */
        private void showBreakupDialog(String kpiCode, String childAvailable) {
            // Returns early while a pop-up is already showing, so repeated taps cannot stack
            // dialogs.
            if (breakupDialog != null && breakupDialog.isShowing())
                return;

            breakupDialog = new Dialog(KpiFragment.this.getActivity(), R.style.ThemeDialogCustom);
            breakupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            breakupDialog.setCanceledOnTouchOutside(true);
            breakupDialog.setCancelable(true);
            breakupDialog.setContentView(R.layout.kpi_breakup_dialog);

            ImageView okBtn = breakupDialog.findViewById(R.id.alert_msg_ok_btn);
            RecyclerView breakupRecyclerView = breakupDialog.findViewById(R.id.kpi_breakup_recyclerview);
            LinearLayout headerLayout = breakupDialog.findViewById(R.id.kpi_child_header_layout);
            TextView title = breakupDialog.findViewById(R.id.kpi_alert_msg_title);
            title.setText(kpiCode);

            breakupRecyclerView.setLayoutManager(new LinearLayoutManager(KpiFragment.this.getActivity()));

            String distrCode = prefs.getString("PREF_DISTRCODE");
            String salesmanCode = prefs.getString("PREF_SALESMANCODE");

            // The KPI name and child flag select the child rows; an empty result hides the list
            // and leaves only the title and OK button.
            List<KpiItem> listData = salesService.loadAttendance(distrCode, salesmanCode, kpiCode, childAvailable);

            if (!listData.isEmpty()) {
                // Replaces the fragment's summary adapter field with one for the child rows; the
                // hidden summary list keeps the adapter it was given.
                summaryAdapter = new KpiSummaryAdapter(listData);
                if ("Y".equalsIgnoreCase(childAvailable)) {
                    breakupRecyclerView.setAdapter(new KpiCardAdapter(listData));
                } else {
                    if (headerLayout.getVisibility() != View.VISIBLE)
                        headerLayout.setVisibility(View.VISIBLE);

                    breakupRecyclerView.setAdapter(new KpiTabularAdapter(listData));
                }

                breakupRecyclerView.setVisibility(View.VISIBLE);
            } else {
                breakupRecyclerView.setVisibility(View.GONE);
            }

            // The OK button only dismisses the dialog; the field keeps the dialog until
            // onDestroyView or the next showBreakupDialog.
            okBtn.setOnClickListener((view) -> dismissBreakupDialog(view));

            breakupDialog.show();
        }

        /**
         * Animates the bar from 0 to the given value over one second at constant speed; the
         * property name comes from a string resource and must name an int property that
         * ProgressBar can set.
         */
        private void animateProgress(ProgressBar progressView, int value) {
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressView,
                    KpiFragment.this.getResources().getString(R.string.progress), 0, value);
            progressAnimator.setDuration(1000);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        }

        /**
         * Looks up the card's child views once per holder so that binding only sets values.
         */
        private class KpiCardHolder extends RecyclerView.ViewHolder {
            private final TextView targetView;
            private final TextView achievedView;
            private final TextView labelView;
            private final TextView payoutView;
            private final ProgressBar progressView;
            private final TextView percentView;
            private final ImageView infoIconView;

            KpiCardHolder(View itemView) {
                super(itemView);

                labelView = itemView.findViewById(R.id.kpis_label);
                targetView = itemView.findViewById(R.id.kpis_target_txt);
                achievedView = itemView.findViewById(R.id.kpis_achieved_amount);
                payoutView = itemView.findViewById(R.id.payout_txt);
                percentView = itemView.findViewById(R.id.achieved_percent_txt);
                progressView = itemView.findViewById(R.id.kpis_progress_bar);
                infoIconView = itemView.findViewById(R.id.kpis_info);
            }

        }
    }
}
