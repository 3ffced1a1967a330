/*
 * Shows a KPI report as a list of cards. It requests KPI rows for a coverage date and a sales
 * hierarchy, drops duplicate rows, groups child rows under parent rows and draws each parent as a
 * chart, progress or table card. fetchCustomKpis sends the request with this fragment as callback.
 * onResult(String, boolean, RequestType) then rebuilds kpiItems, kpiChildren and the adapter from
 * DataSyncManager's list. The date picker and the filter screen both feed back into
 * fetchCustomKpis, using either preference values or codes taken from selectedHierarchy through
 * reloadWithHierarchy. progressLabel, read in onCreate, is shared by parent selection, view-type
 * choice and bar animation.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import com.google.android.material.snackbar.Snackbar;

/**
 * Receives three kinds of callback: the KPI download result, the filter screen's result through
 * filterLauncher, and onDateSelected after DateUtils.showDatePicker is handed this fragment.
 */
public class KpiReportFragment extends BaseFragment implements DataSyncManager.ResultCallback, IntentLauncher.ResultListener, ActivityResultListener {

    private static final String TAG = KpiReportFragment.class.getSimpleName();
    /**
     * Local database helper, used here only for payout rows in loadSalesmanChartData and for
     * hierarchy lookups in reloadWithHierarchy.
     */
    private ProductDbHelper reportRepository;

    /**
     * Cached in onCreate. Only the options menu reads through it; the other methods call
     * PreferenceManager.getInstance() directly.
     */
    private PreferenceManager prefs;
    /**
     * Cached in onCreate and used only for the chart color palette in loadSalesmanChartData.
     */
    private AppUtils appUtils;
    private RecyclerView kpiCardList;
    private TextView emptyTagText, totalPayoutText;
    private Button dateButton;
    /**
     * Date sent as coverageDt with every KPI request. It starts as the current date in
     * onViewCreated and is replaced by each non-empty picker result.
     */
    private String coverageDate;
    private LinearLayout rootLayout;

    /**
     * Hierarchy chosen on the filter screen. It is null until an OK result arrives and is reset to
     * null each time the filter is opened, so date changes use preference values until a new
     * choice comes back.
     */
    private SalesForceLevel selectedHierarchy;
    /**
     * Created in onViewCreated, so the filter menu item can only launch once the view exists.
     */
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    /**
     * Chart rows built from local payout rows, kept sorted by sequence as each row is added.
     */
    private ArrayList<SalesRecord> salesmanChartData = new ArrayList<>();

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The extra key must match the one the filter activity writes. Any exception while
                // reading it or reloading is caught and logged below, and the current list stays
                // on screen.
                selectedHierarchy = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);

                reloadWithHierarchy();
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
            }

        } else {
            // These are the same seven preference values that onViewCreated and onDateSelected
            // pass. Inside fetchCustomKpis they only take effect for CMP users.
            fetchCustomKpis(PreferenceManager.getInstance().getString("pref_mapped_code"),
                    PreferenceManager.getInstance().getString("pref_user_type"), String.valueOf(PreferenceManager.getInstance().getBoolean("pref_is_last_level")), PreferenceManager.getInstance().getString("pref_hier_level"),
                    PreferenceManager.getInstance().getString("PREF_DISTRCODE"), PreferenceManager.getInstance().getString("PREF_CMP_CODE"), PreferenceManager.getInstance().getString("pref_user_code"));
        }
    }

    // Adds each parsed item unless an item with the same company, distributor, salesman, KPI name and parent is already held
    private void mergeUniqueKpis(List<KpiItem> parsedItems) {
        // kpiItems is cleared by the caller first, so this mainly removes duplicates within one
        // response. Of two rows that match on all five fields, the first one seen is kept.
        // Matching ignores case, so distributor codes ab1 and AB1 count as equal. Each item is
        // checked against every item already held.
        for (int i = 0; i < parsedItems.size(); i++) {
            KpiItem item = parsedItems.get(i);
            boolean isExist = false;
            for (KpiItem k : kpiItems) {
                if (item.getCmpcode().equalsIgnoreCase(k.getCmpcode()) && item.getDistrcode().equalsIgnoreCase(k.getDistrcode()) && item.getSalesmancode().equalsIgnoreCase(k.getSalesmancode()) &&
                        item.getKpiname().equalsIgnoreCase(k.getKpiname()) && item.getParent().equalsIgnoreCase(k.getParent())) {
                    isExist = true;
                }
            }
            if (!isExist || kpiItems.isEmpty()) {
                kpiItems.add(item);
            }
        }
    }

    /**
     * Sorts the given list in place by ascending seqNo and returns that same list, so every other
     * reference to it sees the new order. Collections.sort is stable, so items with equal seqNo
     * keep their relative order. Example: seqNo 3, 1, 2 becomes 1, 2, 3.
     */
    private List<KpiItem> sortKpisBySeqNo(List<KpiItem> parsedItems) {
        Collections.sort(parsedItems, (k1, k2) -> Integer.compare(k1.getSeqNo(), k2.getSeqNo()));
        return parsedItems;
    }

    /**
     * Fills each parent's child list, sets up the card list and shows the total payout. It must
     * run after collectParentKpis has put fresh empty lists into kpiChildren. Children are
     * appended, so running it twice without that reset would list them twice.
     */
    private void populateKpiViews(List<KpiItem> parsedItems, List<KpiItem> parentList) {
        logFirstKpi(parsedItems);
        for (Map.Entry<KpiItem, List<KpiItem>> entry : kpiChildren.entrySet()) {
            List<KpiItem> childList = entry.getValue();
            KpiItem parent = entry.getKey();
            // A row becomes a child when its parent field, trimmed and compared ignoring case,
            // equals the parent's kpiname. Example: a parent named "Sales " and a row whose parent
            // is "sales" match. A row that matches no parent and is not a parent itself appears in
            // no card.
            for (KpiItem childKpi : kpiItems) {
                if (parent.getKpiname().trim().equalsIgnoreCase(childKpi.getParent().trim())) {
                    childList.add(childKpi);
                }
            }
        }
        kpiCardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(5);
        // This method runs on every successful result, so the spacing decoration is added only
        // once; adding it each time would stack the spacing between cards.
        if (kpiCardList.getItemDecorationCount() == 0) {
            kpiCardList.addItemDecoration(decoration);
        }
        // Sorted in place, so the same list that KpiAdapter receives afterwards orders the cards
        // by seqNo.
        sortKpisBySeqNo(parentList);

        // The total counts parent payouts only, summed into an int; child payouts are not added.
        // Example: parents with payouts 100 and 250 show the currency symbol followed by 350.
        int total = 0;
        for (KpiItem parent : parentList) {
            total += parent.getPayout();
        }

        totalPayoutText.setText(AppUtils.getInstance().getCurrencySymbol() + " " + total);
    }

    /**
     * Logs the first parent's name, taken before the list is sorted by seqNo.
     */
    private void logFirstKpi(List<KpiItem> parsedItems) {
        if (!parsedItems.isEmpty()) {
            SalesHelper.getInstance().logInfo("Data is : ", parsedItems.get(0).getKpiname());
        }
    }

    /**
     * Requests KPI rows for coverageDate. By default it ignores its arguments and sends the
     * salesman call type with the logged-in user's preference values. Only when pref_user_type is
     * CMP are the arguments used, with the company call type. The reply arrives in
     * onResult(String, boolean, RequestType), which dismisses the progress dialog shown here.
     */
    private void fetchCustomKpis(String id, String type, String isLastLevel, String hierLevel, String distrCode, String cmpCode, String userCode) {
        // Without a network, no request is sent and no progress dialog appears. A snackbar is
        // shown and the list is replaced by the empty text.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getString(R.string.MSG_LOADING));
            String userTp = PreferenceManager.getInstance().getString("pref_user_type");
            String callType = "getcustomkpiforsalesman";
            String intId = PreferenceManager.getInstance().getString("PREF_SALESMANCODE");
            String userType = PreferenceManager.getInstance().getString("pref_user_type");
            String isLstLvl = String.valueOf(PreferenceManager.getInstance().getBoolean("pref_is_last_level"));
            String hrLvl = PreferenceManager.getInstance().getString("pref_hier_level");
            String dist = PreferenceManager.getInstance().getString("PREF_DISTRCODE");
            String com = PreferenceManager.getInstance().getString("PREF_CMP_CODE");
            String uCode = PreferenceManager.getInstance().getString("pref_user_code");
            // CMP users can filter by hierarchy, so their request carries the caller's codes.
            // These come either from preferences or from reloadWithHierarchy.
            if (userTp.equalsIgnoreCase("CMP")) {
                callType = "getcustomkpiforcmp";
                intId = id;
                userType = type;
                isLstLvl = isLastLevel;
                hrLvl = hierLevel;
                dist = distrCode;
                com = cmpCode;
                uCode = userCode;
            }
            // The key and value arrays are paired by index, so both must keep the same order and
            // length: eight entries, with coverageDt last.
            DataSyncManager.getInstance().getCustomKpiReport(
                    PreferenceManager.getInstance().getString("pref_auth_token"),
                    "kpi",
                    callType,
                    new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode", "coverageDt"},
                    new String[]{intId, userType, isLstLvl, hrLvl, dist, com, uCode, coverageDate},
                    this);
        } else {
            // The old adapter is kept but hidden, so the last report comes back into view only
            // after a later successful request.
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
            kpiCardList.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button stays disabled until onDateSelected enables it again, which stops repeated taps
     * from opening a second picker.
     */
    private void showDatePicker(View view) {
        dateButton.setEnabled(false);
        DateUtils.showDatePicker(getChildFragmentManager(), KpiReportFragment.this);
    }

    /**
     * Rows of the latest successful response after duplicates are dropped. It is cleared at the
     * start of each success.
     */
    private List<KpiItem> kpiItems = new ArrayList<>();
    /**
     * Maps each parent row to its child rows. collectParentKpis and populateKpiViews rebuild it,
     * and KpiAdapter reads it on every bind.
     */
    private Map<KpiItem, List<KpiItem>> kpiChildren = new HashMap<>();
    /**
     * Text of R.string.progress, loaded in onCreate. It is the design type that marks progress
     * parents and also the property name that animateBar animates, so each of those uses depends
     * on it being set first.
     */
    private String progressLabel;

    @Override
    public void onResult(String requestId, boolean success, DownloadConstants.RequestType requestType) {
        if (requestType == DownloadConstants.RequestType.CUSTOM_KPI_REPORT_CMP) {

            if (success) {

                // Cleared before merging, so each response replaces the previous report instead of
                // adding to it.
                kpiItems.clear();

                List<KpiItem> kpiParsedItems = new ArrayList<>();
                // Copied into a local list, which mergeUniqueKpis then walks.
                kpiParsedItems.addAll(DataSyncManager.getInstance().getKpiReportList());

                mergeUniqueKpis(kpiParsedItems);

                ArrayList<KpiItem> parentList = new ArrayList<>();
                // parentList and the returned list are the same object, so the sort inside
                // populateKpiViews also sets the order the adapter shows.
                List<KpiItem> parentKpis = collectParentKpis(parentList);
                populateKpiViews(parentKpis, parentList);

                // If no row qualifies as a parent (childAvailable Y, or design type equal to
                // progressLabel), the empty text is shown even though rows were received.
                if (!parentList.isEmpty()) {
                    KpiAdapter kpiAdapter = new KpiAdapter(kpiChildren, parentList, getContext());

                    // A new adapter is built for each response, so cards never mix rows from two
                    // responses.
                    kpiCardList.setVisibility(View.VISIBLE);
                    emptyTagText.setVisibility(View.GONE);
                    kpiCardList.setAdapter(kpiAdapter);

                } else {
                    kpiCardList.setVisibility(View.GONE);
                    emptyTagText.setVisibility(View.VISIBLE);
                }

                // The dialog is dismissed in both branches of a handled result, whether or not
                // parents were found.
                AppUtils.getInstance().dismissProgressDialog();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
                // A failed request shows the no-data message and the empty text. It keeps the old
                // kpiItems and adapter, which stay hidden.
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.no_chart_datas_found), Snackbar.LENGTH_SHORT);
                kpiCardList.setVisibility(View.GONE);
                emptyTagText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks parents from kpiItems in the order they were kept. A row is a parent when
     * childAvailable is Y or its design type equals progressLabel, both compared ignoring case.
     * Example: rows A (childAvailable Y), B (childAvailable N, box design) and C (progress design)
     * give parents A and C. Each parent gets a fresh empty child list, and kpiChildren is cleared
     * first so lists from the previous response are dropped.
     */
    private List<KpiItem> collectParentKpis(List<KpiItem> parentList) {
        kpiChildren.clear();

        for (KpiItem kpiItem : kpiItems) {
            if ("Y".equalsIgnoreCase(kpiItem.getChildAvailable()) || (progressLabel.equalsIgnoreCase(kpiItem.getDesignType()))) {
                parentList.add(kpiItem);
                kpiChildren.put(kpiItem, new ArrayList<>());
            }
        }
        return parentList;
    }

    /**
     * Top-level adapter with one card per parent row. The layout is chosen from the parent's
     * design type, and the parent's child list is passed to the holder.
     */
    private class KpiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<KpiItem> kpiItems;
        private final Map<KpiItem, List<KpiItem>> childMap;
        Context context;

        /**
         * Holds the caller's list and map without copying them, so later changes to kpiChildren
         * show up on the next bind.
         */
        KpiAdapter(Map<KpiItem, List<KpiItem>> childMap, List<KpiItem> kpiItems, Context context) {
            this.kpiItems = kpiItems;
            this.childMap = childMap;
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            if (getResources().getString(R.string.chart).equalsIgnoreCase(kpiItems.get(position).getDesignType())) {
                return 1;
            } else if (getResources().getString(R.string.box).equalsIgnoreCase(kpiItems.get(position).getDesignType())) {
                return 2;
            } else if (progressLabel.equalsIgnoreCase(kpiItems.get(position).getDesignType())) {
                return 3;
            } else if (getResources().getString(R.string.childProgress).equalsIgnoreCase(kpiItems.get(position).getDesignType())) {
                return 4;
            } else {
                return 5;
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Chart and box parents share the chart layout, both progress types share the progress
            // layout, and the rest get the table layout. onBindViewHolder must group the codes the
            // same way so that each cast matches its holder.
            if (viewType == 1 || viewType == 2) {
                View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_chart_list_type, parent, false);
                return new ChartViewHolder(view);
            } else if (viewType == 3 || viewType == 4) {
                View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_progress_list_type, parent, false);
                return new ProgressViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_table_list_type, parent, false);
                return new BreakupViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1 || getItemViewType(position) == 2) {
                ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
                // Each bind sorts the child list by seqNo in place, so the list stored in
                // kpiChildren is reordered too.
                chartViewHolder.bindChartItem(kpiItems.get(position), sortKpisBySeqNo(childMap.get(kpiItems.get(position))));
            } else if (getItemViewType(position) == 3 || getItemViewType(position) == 4) {
                ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
                viewHolder.bindProgress(kpiItems.get(position), sortKpisBySeqNo(childMap.get(kpiItems.get(position))));
            } else {
                BreakupViewHolder breakupViewHolder = (BreakupViewHolder) holder;
                breakupViewHolder.bindBreakup(kpiItems.get(position), sortKpisBySeqNo(childMap.get(kpiItems.get(position))));
            }
        }

        @Override
        public int getItemCount() {
            return kpiItems.size();
        }

        /**
         * Shows a parent's name above a nested list with one chart widget per child row.
         */
        private class ChartViewHolder extends RecyclerView.ViewHolder {
            private final TextView kpiNameText;
            private final RecyclerView breakupList;

            ChartViewHolder(View itemView) {
                super(itemView);
                kpiNameText = itemView.findViewById(R.id.kpi_name);
                breakupList = itemView.findViewById(R.id.list_type_1);
            }

            void bindChartItem(KpiItem kpiItem, List<KpiItem> child) {
                SpaceItemDecoration decoration = new SpaceItemDecoration(5);
                // Holders are reused, so the spacing decoration is added only the first time this
                // nested list is bound.
                if (breakupList.getItemDecorationCount() == 0) {
                    breakupList.addItemDecoration(decoration);
                }
                kpiNameText.setText(kpiItem.getKpiname() + "");

                // A new nested adapter is built on every bind, so a recycled holder never shows an
                // earlier parent's children.
                KpiAdapter.ChartViewHolder.ChartItemAdapter chartAdapter = new KpiAdapter.ChartViewHolder.ChartItemAdapter(child, context);
                breakupList.setAdapter(chartAdapter);
            }

            /**
             * Picks a widget for each child from its chartType: R gives a round arc, H horizontal
             * bars, and B, C or any other value the box tile. Only C turns on the month-end
             * projection in BoxCalcViewHolder.
             */
            class ChartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                final List<KpiItem> items;
                Context context;

                ChartItemAdapter(List<KpiItem> items, Context context) {
                    this.items = items;
                    this.context = context;
                }

                @Override
                public int getItemViewType(int position) {
                    if ("R".equalsIgnoreCase(items.get(position).getChartType())) {
                        return 1;
                    } else if ("H".equalsIgnoreCase(items.get(position).getChartType())) {
                        return 2;
                    } else if ("B".equalsIgnoreCase(items.get(position).getChartType())) {
                        return 3;
                    } else if ("C".equalsIgnoreCase(items.get(position).getChartType())) {
                        return 4;
                    } else {
                        return 5;
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Codes 3, 4 and 5 all fall through to the box layout. onBindViewHolder's
                    // casts to BoxCalcViewHolder rely on this.
                    if (viewType == 1) {
                        View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_round_chart_item, parent, false);
                        return new RoundChartViewHolder(view);
                    } else if (viewType == 2) {
                        View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_horizontal_chart_item, parent, false);
                        return new HorizontalChartViewHolder(view);
                    } else {
                        View view = LayoutInflater.from(context).inflate(R.layout.custom_kpi_box_calc_item, parent, false);
                        return new BoxCalcViewHolder(view);
                    }
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    if (getItemViewType(position) == 1) {
                        RoundChartViewHolder itemViewHolder = (RoundChartViewHolder) holder;
                        itemViewHolder.bindRoundChart(items.get(position));
                    } else if (getItemViewType(position) == 2) {
                        HorizontalChartViewHolder itemViewHolder = (HorizontalChartViewHolder) holder;
                        itemViewHolder.bindHorizontalChart(items.get(position));
                    } else if (getItemViewType(position) == 3 || getItemViewType(position) == 4) {
                        BoxCalcViewHolder itemViewHolder = (BoxCalcViewHolder) holder;
                        itemViewHolder.bindBoxCalc(items.get(position));
                    } else {
                        BoxCalcViewHolder itemViewHolder = (BoxCalcViewHolder) holder;
                        itemViewHolder.bindBoxCalc(items.get(position));
                    }
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }

                /**
                 * Round arc showing achievement against target, with a color swatch matching the
                 * arc.
                 */
                class RoundChartViewHolder extends RecyclerView.ViewHolder {
                    private final TextView nameView;
                    private final TextView targetView;
                    private final TextView achievedView;
                    private final ArcProgress progressView;
                    private final View colorView;

                    RoundChartViewHolder(View view) {
                        super(view);
                        nameView = view.findViewById(R.id.kpi_name_circular);
                        targetView = view.findViewById(R.id.target_circular);
                        achievedView = view.findViewById(R.id.achievement_circular);
                        progressView = view.findViewById(R.id.circular_progress);
                        colorView = view.findViewById(R.id.ach_color_cir);
                    }

                    /**
                     * Colors by percentage of target: under 50 gives round_lightred, 70 or more
                     * gives color12, and 50 up to 70 gives star_color. Example: a percentage of 60
                     * picks star_color.
                     */
                    void bindRoundChart(KpiItem kpi) {
                        double multiplier;
                        multiplier = (kpi.getAchievement() / kpi.getTarget()) * 100;

                        achievedView.setText(formatAmount(kpi.getAchievement()));
                        targetView.setText(formatAmount(kpi.getTarget()));
                        nameView.setText(kpi.getKpiname());

                        if (multiplier < 50) {
                            progressView.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.round_lightred));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.round_lightred));
                        } else if (multiplier >= 70) {
                            progressView.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.color12));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.color12));
                        } else {
                            progressView.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.star_color));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.star_color));
                        }

                        // At 100 or above, the arc max is raised to the achievement so the arc is
                        // exactly full. Example: achievement 200 against target 100 sets max 200
                        // and progress 200. Below 100, a positive target becomes the max.
                        // Otherwise a full arc of 100 out of 100 is drawn. Each branch then
                        // animates from 0.
                        if (multiplier >= 100) {
                            progressView.setMax((int) kpi.getAchievement());
                            progressView.setProgress((int) kpi.getAchievement());
                            animateBar(progressView, (int) kpi.getAchievement());
                        } else if (kpi.getTarget() > 0) {
                            progressView.setMax((int) kpi.getTarget());
                            progressView.setProgress((int) kpi.getAchievement());
                            animateBar(progressView, (int) kpi.getAchievement());
                        } else {
                            progressView.setMax(100);
                            progressView.setProgress(100);
                            animateBar(progressView, 100);
                        }
                    }
                }

                /**
                 * Two bars: one shows achievement against target, and a second one is filled to
                 * the target against the same max.
                 */
                class HorizontalChartViewHolder extends RecyclerView.ViewHolder {
                    private final TextView nameView;
                    private final TextView targetView;
                    private final TextView achievedView;
                    private final ProgressBar achievedBar;
                    private final ProgressBar targetBar;
                    private final View colorView;

                    HorizontalChartViewHolder(View view) {
                        super(view);

                        nameView = view.findViewById(R.id.kpi_name_hor);
                        targetView = view.findViewById(R.id.target_hor);
                        achievedView = view.findViewById(R.id.achievement_hor);
                        achievedBar = view.findViewById(R.id.hor_progress_1);
                        targetBar = view.findViewById(R.id.hor_progress_2);
                        colorView = view.findViewById(R.id.ach_color_hor);
                    }

                    /**
                     * With a positive target, both bars use the target as max. Otherwise the bars
                     * fall back to 100 of 100 and 10 of 100, and the percentage stays 100, so the
                     * achieved bar is drawn green. Thresholds match the round chart: under 50 red,
                     * 70 or more green, and yellow in between.
                     */
                    void bindHorizontalChart(KpiItem kpi) {
                        achievedView.setText(formatAmount(kpi.getAchievement()));
                        targetView.setText(formatAmount(kpi.getTarget()));
                        nameView.setText(kpi.getKpiname());

                        achievedBar.setMax((int) kpi.getTarget());
                        achievedBar.setProgress((int) kpi.getAchievement());
                        targetBar.setMax((int) kpi.getTarget());
                        targetBar.setProgress((int) kpi.getTarget());

                        double target = kpi.getTarget();

                        double multiplier = 100;
                        if (target > 0) {
                            multiplier = (kpi.getAchievement() / kpi.getTarget()) * 100;
                            achievedBar.setMax((int) kpi.getTarget());
                            achievedBar.setProgress((int) kpi.getAchievement());
                            targetBar.setMax((int) kpi.getTarget());
                            targetBar.setProgress((int) kpi.getTarget());
                        } else {
                            achievedBar.setMax(100);
                            achievedBar.setProgress(100);
                            targetBar.setMax(100);
                            targetBar.setProgress(10);
                        }

                        if (multiplier < 50) {
                            achievedBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_hor_progress_red));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
                        } else if (multiplier >= 70) {
                            achievedBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_hor_progress_green));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_light));
                        } else {
                            achievedBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_hor_progress_yellow));
                            colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_light_yellow));
                        }
                        // The animation end values mirror the branch above. Both bars start again
                        // from 0 on every bind.
                        if (kpi.getTarget() > 0) {
                            animateBar(achievedBar, (int) kpi.getAchievement());
                            animateBar(targetBar, (int) kpi.getTarget());
                        } else {
                            animateBar(achievedBar, 100);
                            animateBar(targetBar, 10);
                        }
                    }
                }

                /**
                 * Box tile showing the name, the achievement as its main value and an icon chosen
                 * by position. For chartType C it also shows a month-end projection with an arrow.
                 */
                class BoxCalcViewHolder extends RecyclerView.ViewHolder {
                    private final TextView nameView;
                    private final TextView payoutView;
                    private final ImageView iconView;
                    private final LinearLayout iconBackground;
                    private final LinearLayout calculateLayout;
                    private final TextView expectedClosingView;
                    private final ImageView arrowView;
                    /**
                     * Read through requireContext() when the holder is built, so holders must only
                     * be created while the fragment is attached.
                     */
                    int primaryColor = ContextCompat.getColor(requireContext(), R.color.color_primary);
                    /**
                     * Icons are picked by adapter position, so only positions 0 to 2 have one.
                     */
                    int[] iconResIds = {R.drawable.icon_mtd_dashboard, R.drawable.float_chart, R.drawable.ic_linechart_placeholder};

                    BoxCalcViewHolder(View view) {
                        super(view);

                        nameView = view.findViewById(R.id.kpi_name_text);
                        payoutView = view.findViewById(R.id.payout_text);
                        iconView = view.findViewById(R.id.icon);
                        iconBackground = view.findViewById(R.id.icon_bg);
                        expectedClosingView = view.findViewById(R.id.expected_closing_val);
                        arrowView = view.findViewById(R.id.arrow_progress);
                        calculateLayout = view.findViewById(R.id.calculate_layout);
                    }

                    void bindBoxCalc(KpiItem kpiItem) {
                        nameView.setText(kpiItem.getKpiname());
                        payoutView.setText(formatAmount(kpiItem.getAchievement()));
                        try {
                            // Positions outside the array throw ArrayIndexOutOfBoundsException. It
                            // is caught and logged, and that tile keeps whatever image its layout
                            // or an earlier bind left.
                            iconView.setImageResource(iconResIds[getAdapterPosition()]);
                        } catch (Exception e) {
                            SalesHelper.getInstance().logDebug(TAG, "setData: " + e.getMessage());
                        }

                        // The circle background is wrapped and tinted with the primary color
                        // before it is set on the icon's container.
                        Drawable bg = ContextCompat.getDrawable(context, R.drawable.bg_circle);
                        Drawable wrappedDrawable = DrawableCompat.wrap(bg);
                        DrawableCompat.setTint(wrappedDrawable, primaryColor);
                        iconBackground.setBackground(wrappedDrawable);

                        if ("C".equalsIgnoreCase(kpiItem.getChartType())) {

                            // The projection is achievement times the days in the current month,
                            // taken as a percentage of target. Example: achievement 10 in a 30-day
                            // month gives 300. With target 400 that is 75, so the text reads 300
                            // (75.00%) with a red down arrow.
                            double multiplier = 0.0;
                            int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                            double yomMultiplier = kpiItem.getAchievement() * daysInMonth;
                            if (yomMultiplier > 0) {
                                multiplier = (yomMultiplier / kpiItem.getTarget()) * 100;
                            }
                            // Only values strictly between 0 and 100 count as under target. A zero
                            // projection prints its double directly as 0.0 (0%), and 100 or above
                            // prints (100+%), both with the green up arrow. Example: a projection
                            // of 500 against target 400 is 125, so the text reads 500 (100+%).
                            if (100 > multiplier && 0 < multiplier) {
                                expectedClosingView.setText(formatAmount(yomMultiplier) + " (" + String.format(Locale.US, "%.2f", (yomMultiplier / kpiItem.getTarget()) * 100) + "%)");
                                arrowView.setImageResource(R.drawable.arrow_downward_red);
                            } else {
                                if (yomMultiplier == 0) {
                                    expectedClosingView.setText(yomMultiplier + " (0%)");
                                } else {
                                    expectedClosingView.setText(formatAmount(yomMultiplier) + " (100+%)");
                                }
                                arrowView.setImageResource(R.drawable.arrow_upward_green);
                            }

                            calculateLayout.setVisibility(View.VISIBLE);
                            arrowView.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE, unlike GONE, keeps the projection row's and arrow's
                            // layout space.
                            calculateLayout.setVisibility(View.INVISIBLE);
                            arrowView.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                /**
                 * Both thresholds are exclusive. Values above 1000 and below 100000 go through
                 * formatThousands, and values above 100000 through formatLakhs, each after
                 * toDecimalString. Everything else, including exactly 1000, exactly 100000 and
                 * negatives, prints plainly. Whole values drop the decimal part (250.0 becomes
                 * 250), and others get two places (12.5 becomes 12.50).
                 */
                String formatAmount(double amount) {
                    String formated;
                    if (amount > 1000 && amount < 100000) {
                        formated = AppUtils.getInstance().formatThousands(AppUtils.getInstance().toDecimalString(amount));
                    } else if (amount > 100000) {
                        formated = AppUtils.getInstance().formatLakhs(AppUtils.getInstance().toDecimalString(amount));
                    } else {
                        boolean isWhole = (amount % 1) == 0;
                        if (isWhole) {
                            formated = String.valueOf((int) amount);
                        } else {
                            formated = String.format(Locale.US, "%.2f", amount);
                        }
                    }
                    return formated;
                }
            }

        }

        /**
         * Progress row for a parent: target, achievement, payout and a percentage bar, plus a
         * table of its children that the info icon opens.
         */
        private class ProgressViewHolder extends RecyclerView.ViewHolder {
            private final TextView labelView;
            private final TextView targetView;
            private final TextView achievedView;
            private final TextView payoutView;
            private final TextView percentView;
            private final ProgressBar progressBar;
            private final ImageView infoIcon;
            private final CardView breakupCard;
            private final RecyclerView breakupList;
            /**
             * Whether the child table is showing. It is reset on every bind because holders are
             * recycled between rows.
             */
            boolean expanded = false;

            ProgressViewHolder(View view) {
                super(view);
                labelView = view.findViewById(R.id.kpis_label);
                targetView = view.findViewById(R.id.kpis_target_txt);
                achievedView = view.findViewById(R.id.kpis_achieved_amount);
                payoutView = view.findViewById(R.id.payout_txt);
                percentView = view.findViewById(R.id.achieved_percent_txt);
                progressBar = view.findViewById(R.id.kpis_progress_bar);
                infoIcon = view.findViewById(R.id.kpis_info);
                breakupCard = view.findViewById(R.id.kpi_progress_child_table);
                breakupList = view.findViewById(R.id.kpi_breakup_recyclerview);
            }

            void bindProgress(KpiItem item, List<KpiItem> child) {

                labelView.setText(item.getKpiname() + "");
                // Values are shown by string concatenation, not formatAmount, so they keep Java's
                // default number text.
                targetView.setText(item.getTarget() + "");
                achievedView.setText(item.getAchievement() + "");
                payoutView.setText(item.getPayout() + "");

                // A zero target then sets the percentage to 0 before it is shown.
                double multiplier = (item.getAchievement() / item.getTarget()) * 100;
                if (item.getTarget() == 0) {
                    multiplier = 0;
                }
                // The bar gets the truncated value while the label rounds: a percentage of 45.6
                // animates the bar to 45 and reads 46%.
                animateBar(progressBar, (int) multiplier);
                String text = String.format(Locale.US, "%.0f", multiplier) + "%";
                percentView.setText(text);
                // Bar style cycles by position: position 0 is green, odd positions use the default
                // style and other even positions orange. Example: positions 0 to 4 give green,
                // default, orange, default, orange.
                if (getAdapterPosition() == 0) {
                    Drawable drawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_horizontal_progressbar_green);
                    progressBar.setProgressDrawable(drawable);
                } else if (getAdapterPosition() % 2 == 1) {
                    Drawable drawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_horizontal_progressbar);
                    progressBar.setProgressDrawable(drawable);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_hor_progress_orangebar);
                    progressBar.setProgressDrawable(drawable);
                }

                // The icon shows for childAvailable Y or T. Since collectParentKpis makes every Y
                // row a parent, a T row reaches this holder only when its design type is
                // progressLabel.
                if ("Y".equalsIgnoreCase(item.getChildAvailable()) || "T".equalsIgnoreCase(item.getChildAvailable())) {
                    infoIcon.setVisibility(View.VISIBLE);
                } else {
                    infoIcon.setVisibility(View.GONE);
                }

                expanded = false;
                breakupCard.setVisibility(View.GONE);
                // The listener captures this bind's child list, so after recycling a tap opens the
                // children of the row now shown.
                infoIcon.setOnClickListener(v -> toggleBreakup(child, v));
            }

            /**
             * Each expand builds a new TableAdapter over the current child list. A collapse only
             * hides the card and keeps the adapter.
             */
            private void toggleBreakup(List<KpiItem> child, View view) {
                if (!expanded) {
                    expanded = true;
                    final KpiReportFragment.KpiAdapter.ProgressViewHolder.TableAdapter adapter = new TableAdapter(child);
                    breakupList.setAdapter(adapter);
                    breakupCard.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    breakupCard.setVisibility(View.GONE);
                }
            }

            /**
             * Four-column rows for the children: name, target, achievement and payout, each shown
             * through String.valueOf.
             */
            class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableItemViewHolder> {

                private final List<KpiItem> items;

                TableAdapter(List<KpiItem> items) {
                    this.items = items;
                }

                @NonNull
                @Override
                public TableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.custom_kpi_table_item, parent, false);
                    return new TableItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull TableItemViewHolder holder, int position) {
                    holder.nameView.setText(items.get(position).getKpiname());
                    holder.targetView.setText(String.valueOf(items.get(position).getTarget()));
                    holder.achievedView.setText(String.valueOf(items.get(position).getAchievement()));
                    holder.payoutView.setText(String.valueOf(items.get(position).getPayout()));
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }

                class TableItemViewHolder extends RecyclerView.ViewHolder {
                    private final TextView nameView;
                    private final TextView targetView;
                    private final TextView achievedView;
                    private final TextView payoutView;

                    TableItemViewHolder(View view) {
                        super(view);
                        nameView = view.findViewById(R.id.kpi_name_txt);
                        targetView = view.findViewById(R.id.kpi_target_txt);
                        achievedView = view.findViewById(R.id.kpi_achieved_txt);
                        payoutView = view.findViewById(R.id.kpi_payout_txt);
                    }
                }
            }
        }

        /**
         * Card for any design type that is not chart, box or one of the progress types. It shows
         * the parent's name above a table of its children that is always visible.
         */
        private class BreakupViewHolder extends RecyclerView.ViewHolder {

            private final TextView labelView;
            private final RecyclerView breakupList;

            BreakupViewHolder(View view) {
                super(view);
                labelView = view.findViewById(R.id.kpis_label);
                breakupList = view.findViewById(R.id.kpi_breakup_recyclerview);
            }

            void bindBreakup(KpiItem item, List<KpiItem> child) {
                labelView.setText(item.getKpiname() + "");

                final KpiReportFragment.KpiAdapter.BreakupViewHolder.BreakupTableAdapter adapter = new BreakupTableAdapter(child);
                breakupList.setAdapter(adapter);
            }

            /**
             * Binds rows the same way as TableAdapter, using the same item layout.
             */
            class BreakupTableAdapter extends RecyclerView.Adapter<BreakupTableAdapter.BreakupTableItemViewHolder> {

                private final List<KpiItem> items;

                BreakupTableAdapter(List<KpiItem> items) {
                    this.items = items;
                }

                @NonNull
                @Override
                public BreakupTableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.custom_kpi_table_item, parent, false);
                    return new BreakupTableItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull BreakupTableItemViewHolder holder, int position) {
                    holder.nameView.setText(items.get(position).getKpiname());
                    holder.targetView.setText(String.valueOf(items.get(position).getTarget()));
                    holder.achievedView.setText(String.valueOf(items.get(position).getAchievement()));
                    holder.payoutView.setText(String.valueOf(items.get(position).getPayout()));
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }

                class BreakupTableItemViewHolder extends RecyclerView.ViewHolder {
                    private final TextView nameView;
                    private final TextView targetView;
                    private final TextView achievedView;
                    private final TextView payoutView;

                    BreakupTableItemViewHolder(View view) {
                        super(view);
                        nameView = view.findViewById(R.id.kpi_name_txt);
                        targetView = view.findViewById(R.id.kpi_target_txt);
                        achievedView = view.findViewById(R.id.kpi_achieved_txt);
                        payoutView = view.findViewById(R.id.kpi_payout_txt);
                    }
                }
            }
        }

        /**
         * Animates the property named by progressLabel from 0 to the given value over 1000 ms at
         * constant speed. ObjectAnimator finds the setter for that name on the view's class, so
         * the name must match an int setter on each view type passed here, both ProgressBar and
         * ArcProgress.
         */
        private void animateBar(View view, int progress) {
            ObjectAnimator animator = ObjectAnimator.ofInt(view, progressLabel, 0, progress);
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressLabel = getResources().getString(R.string.progress);
        setHasOptionsMenu(true);
        reportRepository = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        appUtils = AppUtils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_kpi, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_sales_filter, menu);
        MenuItem filter = menu.findItem(R.id.item_filter);
        filter.setVisible(prefs.getString("pref_user_type").equalsIgnoreCase("CMP"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            return true;
        } else if (itemId == R.id.item_filter) {
            // selectedHierarchy is cleared before launch. onResult sets it again only on an OK
            // result with data, and passes request code 200 without checking it.
            selectedHierarchy = null;
            Intent intent = new Intent(getContext(), MainFilterActivity.class);
            intent.putExtra("screenName", "Custom KPI Report");
            intent.putExtra("REMOVE_LEVEL", "");
            filterLauncher.launch(intent, 200, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity is cast based on the logged-in user type: MDSR users to
        // MdsrDashboardMenuActivity and all others to MainActivity. Any other host throws
        // ClassCastException.
        if ("MDSR".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_logged_in_user_type"))) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else {
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        }
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        coverageDate = DateUtils.getCurrentDate();
        kpiCardList = view.findViewById(R.id.kpi_card_list);
        emptyTagText = view.findViewById(R.id.empty_tag_txt);
        totalPayoutText = view.findViewById(R.id.total_payout_txt);
        rootLayout = view.findViewById(R.id.root_layout);
        dateButton = view.findViewById(R.id.tvDate);
        dateButton.setText(coverageDate);
        dateButton.setOnClickListener(v -> showDatePicker(v));
        fetchCustomKpis(PreferenceManager.getInstance().getString("pref_mapped_code"),
                PreferenceManager.getInstance().getString("pref_user_type"), String.valueOf(PreferenceManager.getInstance().getBoolean("pref_is_last_level")), PreferenceManager.getInstance().getString("pref_hier_level"),
                PreferenceManager.getInstance().getString("PREF_DISTRCODE"), PreferenceManager.getInstance().getString("PREF_CMP_CODE"), PreferenceManager.getInstance().getString("pref_user_code"));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        loadSalesmanChartData();
    }

    /**
     * Builds chart rows from local payout rows for the distributor and salesman stored in
     * preferences. Each row gets a color from getChartColors, cycling through the palette, and a
     * sequence number. The list is sorted again after every add, so it stays in sequence order.
     */
    private void loadSalesmanChartData() {
        String distr = PreferenceManager.getInstance().getString("PREF_DISTRCODE");
        String salCode = PreferenceManager.getInstance().getString("PREF_SALESMANCODE");
        List<SalesmanPayout> salesmanPayouts = reportRepository.loadOutletList(distr, salCode);

        for (int i = 0; i < salesmanPayouts.size(); i++) {
            try {
                int colorCode;
                // Colors repeat once the palette runs out. With 3 colors, index 3 takes color 0
                // and index 4 takes color 1.
                if (i < appUtils.getChartColors().size()) {
                    colorCode = appUtils.getChartColors().get(i);
                } else {
                    colorCode = appUtils.getChartColors().get(i % appUtils.getChartColors().size());
                }

                SalesRecord chartDataModel = new SalesRecord();

                chartDataModel.setSalesmanCode(salesmanPayouts.get(i).getSalesmanCode());
                // A month that is not an integer throws here. The catch below logs it, and since
                // the add comes last, that row is not added.
                chartDataModel.setMonths(Integer.parseInt(salesmanPayouts.get(i).getMonth()));
                chartDataModel.setIncentivePayout(salesmanPayouts.get(i).getPayout());
                chartDataModel.setSalesmanName(salesmanPayouts.get(i).getSalesmanName());
                // An empty payout string becomes 0 for the chart value, while setIncentivePayout
                // keeps the raw text.
                if (salesmanPayouts.get(i).getPayout().isEmpty()) {
                    chartDataModel.setSalesValues(0d);
                } else {
                    chartDataModel.setSalesValues(Double.valueOf(salesmanPayouts.get(i).getPayout()));
                }
                chartDataModel.setBarColor(colorCode);
                // The sequence is the year text followed by the month text, parsed as one integer.
                // Sorting by it orders rows by year and then month only when months are written
                // with the same number of digits.
                chartDataModel.setSequence(Integer.valueOf(salesmanPayouts.get(i).getYear() + salesmanPayouts.get(i).getMonth()));

                salesmanChartData.add(chartDataModel);

                Collections.sort(salesmanChartData, new SalesmanSequenceComparator());

            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "loadDataFromDB: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Ascending order by sequence, computed by subtraction.
     */
    private class SalesmanSequenceComparator implements Comparator<SalesRecord> {
        @Override
        public int compare(SalesRecord left, SalesRecord right) {
            return left.getSequence() - right.getSequence();
        }
    }

    @Override
    public void onDateSelected(String coverageDt) {
        dateButton.setEnabled(true);
        if (!coverageDt.isEmpty()) {
            coverageDate = coverageDt;
            dateButton.setText(coverageDt);
            if (selectedHierarchy != null) {
                reloadWithHierarchy();
            } else {
                fetchCustomKpis(PreferenceManager.getInstance().getString("pref_mapped_code"),
                        PreferenceManager.getInstance().getString("pref_user_type"), String.valueOf(PreferenceManager.getInstance().getBoolean("pref_is_last_level")), PreferenceManager.getInstance().getString("pref_hier_level"),
                        PreferenceManager.getInstance().getString("PREF_DISTRCODE"), PreferenceManager.getInstance().getString("PREF_CMP_CODE"), PreferenceManager.getInstance().getString("pref_user_code"));
            }
        }
    }

    /**
     * Maps the chosen hierarchy onto fetchCustomKpis' arguments by position. id gets the
     * sales-force code, type the looked-up type value, isLastLevel the repository's answer and
     * hierLevel the shLastLevelName value. distrCode gets the hierarchy's parent code, cmpCode
     * gets PREF_CMP_CODE and userCode gets pref_user_code. The local variable names do not match
     * the slots they fill, so follow the argument order when changing this.
     */
    private void reloadWithHierarchy() {
        try {
            String phyCode = selectedHierarchy.getSalesForceCode();
            String hhLevel = PreferenceManager.getInstance().getString("pref_user_code");
            // Both lookups use the hierarchy's level code, and the type value is also the first
            // argument to isLastLevel.
            String hhLevelName = reportRepository.getSalesHierarchyValue(selectedHierarchy.getSflevelCode(), "shLastLevelName");
            String shLastLevel = reportRepository.getSalesHierarchyValue(selectedHierarchy.getSflevelCode(), "type");
            Boolean val = reportRepository.isLastLevel(shLastLevel, selectedHierarchy.getSflevelCode());

            String codes = selectedHierarchy.getParentCode();
            String userType = PreferenceManager.getInstance().getString("PREF_CMP_CODE");

            // Checked here as well as in fetchCustomKpis, so when offline only the
            // MSG_NONETCONNECTION snackbar appears and the current list stays visible instead of
            // being replaced by the empty text.
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity()))
                fetchCustomKpis(phyCode, shLastLevel, String.valueOf(val), hhLevelName, codes, userType, hhLevel);
            else
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        } catch (Exception e) {
            // A null selectedHierarchy or a failing lookup ends up here and is only logged, so no
            // request is sent.
            SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }
}
