/*
 * Shows a salesman's monthly target figures and a KPI list, and opens a dialog of slabs for one
 * tapped KPI. onCreate fetches the database helper and preference singletons that every later
 * query uses, keyed by the PREF_DISTRCODE and PREF_SALESMANCODE preference values. onViewCreated
 * looks up the views, fills the target totals once, loads the KPI list, and reloads that list
 * whenever the incentive LiveData emits. The slab dialog is held in a field so that repeated taps
 * don't stack dialogs and the OK button can close it. The favourite menu item toggles a flagged
 * record stored under screenCount.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class KpiFragment2 extends BaseFragment {
    private static final String TAG = KpiFragment2.class.getSimpleName();
    private TextView totalTargetText;
    private TextView totalAchievedText;
    private TextView eligibleText;
    private TextView eligibleAchievedText;
    private TextView toBeAchievedText;
    private RecyclerView recyclerView;
    private Animation animation;
    private ProductDbHelper kpiService;

    private PreferenceManager userPrefs;
    /**
     * Passed to setAutoScreenCount and used as the key in every favourite-record call in this
     * class.
     */
    private String screenCount = "1-31";

    /**
     * The slab dialog last opened, or null before the first tap; showKpiSlabDialog checks it and
     * dismissDialog closes it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the favourite item
        // never appears.
        setHasOptionsMenu(true);
        this.kpiService = ProductDbHelper.getInstance(getActivity());
        this.userPrefs = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kpi, container, false);

    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(screenCount);
        this.animation = AppUtils.getInstance().getBlinkAnimation();
        // Views are found before updateTargetViews and loadRecyclerView run, because both write
        // into them. The animation is set just above because updateTargetViews may start it.
        this.totalTargetText = view.findViewById(R.id.kpis_tot_target_txt);
        this.toBeAchievedText = view.findViewById(R.id.kpis_to_be_achieved_txt);
        this.eligibleText = view.findViewById(R.id.kpis_eligible_txt);
        this.eligibleAchievedText = view.findViewById(R.id.kpis_eligible_ach_txt);
        this.totalAchievedText = view.findViewById(R.id.kpis_tot_achieved_amount_txt);
        this.recyclerView = view.findViewById(R.id.kpi_recyclerview);
        this.recyclerView.setLayoutManager((new LinearLayoutManager(this.getActivity())));

        this.updateTargetViews();
        this.loadRecyclerView();
        // Each emission reloads the KPI rows from the database, and the emitted payouts are not
        // read. Observing with the view lifecycle owner stops the reloads once the view is
        // destroyed.
        new ViewModelProvider(this).get(IncentiveViewModel.class).getIncentiveListLiveData()
                .observe(getViewLifecycleOwner(), payouts -> loadRecyclerView());
    }

    private void loadRecyclerView() {
        // Runs a new query and sets a new adapter on every call, so each reload rebuilds the whole
        // list.
        List<KpIs> kpIsList = kpiService.loadAttendanceRecords(userPrefs.getString("PREF_DISTRCODE"),
                userPrefs.getString("PREF_SALESMANCODE"));
        // The callback returns null only because its type expects a return value. It hands on the
        // same list the adapter shows, so the tapped position indexes the right row.
        final KpiListAdapter adapter = new KpiListAdapter(getActivity(), kpIsList, (position) -> {
            onKpiSlabClick(kpIsList, position);
            return null;
        });
        recyclerView.setAdapter(adapter);
        // The totals run after the adapter is set. A failure here, such as a row with a null
        // weightage split, is logged, and the list stays visible while both total views keep their
        // old text.
        try {
            Integer combinedTotal = 0;
            Integer combinedEligibility = 0;
            for (KpIs kpi : kpIsList) {
                // Sums each row's achieved count: rows with 2, 3 and 5 give 10. An empty list
                // leaves 0 in both views.
                combinedTotal += kpi.getKpiWeightageSplit().getKpisAchieved();
                combinedEligibility = kpi.getTotalIncentive();
            }
            eligibleText.setText(String.valueOf(combinedEligibility));
            eligibleAchievedText.setText(String.valueOf(combinedTotal));
        } catch (final Exception exception) {
            SalesHelper.getInstance().logException(TAG, "loadRecyclerView: " + exception.getMessage(), exception);
        }
    }

    private void onKpiSlabClick(final List<KpIs> kpIsList, final int position) {
        showKpiSlabDialog(position, kpIsList);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When hasRowByKey finds no row, the item is marked favourite with the filled star;
        // otherwise it is unmarked with the outline star.
        if (item.getItemId() == R.id.favorite) {

            //call the common favorite function
            if (!kpiService.hasRowByKey(screenCount)) {
                setFavorite(item, true, R.drawable.ic_favorite_star_fill);
            } else {
                setFavorite(item, false, R.drawable.ic_favorite_star);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items that the host activity or other fragments added, so only
        // the favourite item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        MenuItem favorite = menu.findItem(R.id.favorite);
        setFavoriteIconBasedOnPref(favorite, screenCount);


    }

    private void setFavorite(MenuItem item, boolean isFavorite, int icon) {
        item.setIcon(icon);
        // The record for screenCount is deleted before the new flag is written, so both toggle
        // directions take the same delete-then-write path.
        kpiService.deleteReport(screenCount);
        kpiService.updateFlaggedRecord(screenCount, isFavorite, "Y");
    }

    private void dismissDialog(final View view) {
        // The view argument is unused. This is wired only to the OK button inside the dialog, so
        // dialog is set whenever it runs.
        dialog.dismiss();
    }

    private void updateTargetViews() {
        final PreferenceManager preferenceManager = userPrefs;
        // The achieved total comes from one summed query and the target from the salesman target
        // row, and both use the same two preference codes.
        final Double totAchieved = kpiService.sumValuesByKeys(
                "r_mtdMonthTrendsSales",
                preferenceManager.getString("PREF_DISTRCODE"),
                preferenceManager.getString("PREF_SALESMANCODE"),
                "Value");
        final SalesmanTarget salesmanTarget = kpiService.loadSalesmanTarget(
                preferenceManager.getString("PREF_DISTRCODE"),
                preferenceManager.getString("PREF_SALESMANCODE"));
        final TextView totTargetView = this.totalTargetText;
        Locale locale = Locale.US;
        // Locale.US keeps a point as the decimal separator on every device: 1234.5 shows as
        // 1234.50.
        totTargetView.setText(String.format(locale, "%.2f", salesmanTarget.getMonthValue()));
        this.totalAchievedText.setText(String.format(locale, "%.2f", totAchieved));
        // Remaining is target minus achieved. A target of 1000.00 with 750.50 achieved leaves
        // 249.50, which is shown and blinks. With 1200 achieved the result is -200, so the
        // double_zero string is shown and no animation starts.
        Double totToBeAchieved = salesmanTarget.getMonthValue() - totAchieved;
        if (totToBeAchieved > 0D) {
            this.toBeAchievedText.setText(String.valueOf(AppUtils.getInstance().formatTwoDecimals(totToBeAchieved)));
            this.toBeAchievedText.startAnimation(this.animation);
        } else {
            toBeAchievedText.setText(this.getResources().getString(R.string.double_zero));
        }
    }

    /**
     * Shows the slabs of the selected KPI in a dialog.
     */
    private void showKpiSlabDialog(int position, List<KpIs> kpiList) {
        // Check if the dialog is already showing
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Slabs are looked up by the tapped KPI's label together with the two preference codes,
        // and the same label becomes the dialog title.
        final List<KpiSlab> kpiSlabList = kpiService.loadAttachmentsByKeys(userPrefs.getString("PREF_DISTRCODE"),
                userPrefs.getString("PREF_SALESMANCODE"), kpiList.get(position).getKpiWeightageSplit().getKpisLabels());

        dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside or pressing back also closes the dialog. The field then still holds it,
        // but isShowing is false, so the next tap can open a new one.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.kpi_slab_dialog);
        final Button okBtn = dialog.findViewById(R.id.popup_ok);
        final TextView textView = dialog.findViewById(R.id.kpi_lable);
        final RecyclerView recyclerView = dialog.findViewById(R.id.rvKpiSlab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        textView.setText(kpiList.get(position).getKpiWeightageSplit().getKpisLabels());
        recyclerView.setAdapter(new KpiSlabAdapter(kpiSlabList));
        okBtn.setOnClickListener(this::dismissDialog);
        dialog.show();
    }

    private class KpiSlabViewHolder extends RecyclerView.ViewHolder {

        private final TextView brandText;
        private final TextView slabRangeText;
        private final TextView slabWeightageText;

        KpiSlabViewHolder(final View itemView) {
            super(itemView);
            this.brandText = itemView.findViewById(R.id.brandName);
            this.slabRangeText = itemView.findViewById(R.id.tvSlabRange);
            this.slabWeightageText = itemView.findViewById(R.id.tvSlabWeightage);
        }
    }

    private class KpiSlabAdapter extends RecyclerView.Adapter<KpiSlabViewHolder> {
        private final List<KpiSlab> kpiSlabs;

        KpiSlabAdapter(List<KpiSlab> kpiSlabs) {
            this.kpiSlabs = kpiSlabs;
        }

        @Override
        public KpiSlabViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpi_slab_list_item, parent, false);
            return new KpiSlabViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final KpiSlabViewHolder holder, final int position) {
            // The first column shows a 1-based serial number rather than slab data: position 0
            // shows 1.
            holder.brandText.setText(String.valueOf(position + 1));
            holder.slabRangeText.setText(String.valueOf(kpiSlabs.get(position).getKpiSlabRange()));
            holder.slabWeightageText.setText(String.valueOf(kpiSlabs.get(position).getKpiSlabWeightage()));
        }

        @Override
        public int getItemCount() {
            return kpiSlabs.size();
        }
    }
}
