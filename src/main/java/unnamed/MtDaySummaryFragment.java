/*
 * Fills a day summary screen for the salesman and distributor codes kept in preferences. onCreate
 * gets the preference and database helpers. onViewCreated binds every text and progress view and
 * then calls loadDaySummary, which reads counts from the database helper and writes them into
 * those views. Coverage is visited over planned outlets, and the SOS figure is own over total;
 * each is shown as a whole percent on a progress bar and in a text. The options menu is rebuilt
 * from the main menu with the login action hidden.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.MessageFormat;
import java.util.Locale;

public class MtDaySummaryFragment extends BaseFragment {
    /**
     * Both helpers are set in onCreate, which runs before onViewCreated, and only loadDaySummary
     * reads them.
     */
    private PreferenceManager pref;
    private ProductDbHelper dataManager;
    private TextView totalSosText;
    private TextView ownSosText;
    private TextView coveragePercText;
    private ProgressBar coverageProgressBar;
    private TextView sosCoverageText;
    private ProgressBar sosProgressBar;

    private TextView plannedOutletText;
    private TextView visitedOutletText;
    private TextView stockTakeText;

    private TextView ownPrimaryText;
    private TextView ownSecondaryText;
    private TextView compPrimaryText;
    private TextView compSecondaryText;

    private TextView totalVisitedText;
    private TextView totalCompVisitedText;
    private TextView totalOwnVisitedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        pref = PreferenceManager.getInstance();
        dataManager = ProductDbHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.
                fragment_mtday_summary, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        //DaySummary day summary details
        totalSosText = view.findViewById(R.id.tot_sos_txt);
        ownSosText = view.findViewById(R.id.tot_no_of_own_sos_txt);
        coverageProgressBar = view.findViewById(R.id.mt_coverage_bar);
        coveragePercText = view.findViewById(R.id.coverage_prec_txt);
        sosCoverageText = view.findViewById(R.id.sos_coverage_perc_txt);
        sosProgressBar = view.findViewById(R.id.sos_prec_bar);

        plannedOutletText = view.findViewById(R.id.planned_outlet_count_txt);
        visitedOutletText = view.findViewById(R.id.visited_outlet_count_txt);
        stockTakeText = view.findViewById(R.id.stock_take_outlets_txt);

        ownPrimaryText = view.findViewById(R.id.own_pri_txt);
        ownSecondaryText = view.findViewById(R.id.own_sec_txt);
        compPrimaryText = view.findViewById(R.id.comp_pri_txt);
        compSecondaryText = view.findViewById(R.id.comp_sec_txt);

        totalVisitedText = view.findViewById(R.id.tot_outlet_visited_txt);
        totalCompVisitedText = view.findViewById(R.id.tot_comp_outlet_visited_txt);
        totalOwnVisitedText = view.findViewById(R.id.tot_own_outlet_visited_txt);

        // Runs only after all the lookups above, since loadDaySummary writes into these views and
        // would fail on any not yet bound.
        loadDaySummary();
    }

    private void loadDaySummary() {
        // Any exception below, such as a count that does not parse as a number, is logged by the
        // catch and ends the load at that step. Views set before it keep their new text, and later
        // ones keep what the layout gave them.
        try {
            String salesmanCode = pref.getString("PREF_SALESMANCODE");
            String distrCode = pref.getString("PREF_DISTRCODE");


            String pO = dataManager.getPlannedOutletCount(distrCode, salesmanCode, Boolean.FALSE);
            // A null or non-numeric planned count throws here, so nothing on the screen is filled.
            int oPC = Integer.parseInt(pO);
            plannedOutletText.setText(String.valueOf(oPC));

            String vO = dataManager.computeStringByKeys(distrCode, salesmanCode, 7);
            visitedOutletText.setText(String.valueOf(vO));

            // Double division, and zero planned outlets gives a coverage of 0.
            // For example, 3 visited of 4 planned gives 0.75, shown as 75.
            double vOC = oPC == 0 ? 0 : Double.valueOf(Double.valueOf(vO) / oPC) ;
            double con = Double.valueOf(vOC * (double) 100);
            // The cast drops the fraction while the text rounds: 2 of 3 outlets gives 66.67, so
            // the bar shows 66 and the text shows 67.
            coverageProgressBar.setProgress((int) con);
            // Locale.US keeps the digits independent of the device's language settings.
            coveragePercText.setText(String.format(Locale.US, "%.0f", con));

            String stO = dataManager.computeStringByKeys(distrCode, salesmanCode, 8);
            stockTakeText.setText(String.valueOf(stO));

            String oP = dataManager.getSummaryValue(distrCode, salesmanCode, 1);
            String oS = dataManager.getSummaryValue(distrCode, salesmanCode, 2);
            String cP = dataManager.getSummaryValue(distrCode, salesmanCode, 3);
            String cS = dataManager.getSummaryValue(distrCode, salesmanCode, 4);

            String tVO = dataManager.getSummaryValue(distrCode, salesmanCode, 5);
            String tVC = dataManager.getSummaryValue(distrCode, salesmanCode, 6);
            String tVM = dataManager.getSummaryValue(distrCode, salesmanCode, 7);

            String oSos = dataManager.getSummaryValue(distrCode, salesmanCode, 8);
            String tSos = dataManager.getSummaryValue(distrCode, salesmanCode, 9);

            // The SOS views are filled only when both values are present; otherwise they keep
            // their layout text.
            if (oSos != null && !oSos.isEmpty() &&
                    tSos != null && !tSos.isEmpty()) {
                totalSosText.setText(tSos);
                ownSosText.setText(oSos);

                // For example, 30 own of 40 total gives 0.75, so the bar is set to 75 and the text
                // reads SOS 75%.
                double oSC = Double.valueOf (Double.valueOf(oSos) / Double.valueOf(tSos)) ;

                double sos = Double.valueOf (oSC * (double) 100);
                sosProgressBar.setProgress((int) sos);

                // Above 100, for example 50 of 40 giving 125, a fixed string from resources
                // replaces the number.
                if (sos > 100) {
                    sosCoverageText.setText(getResources().getString(R.string.sos_100_perc));
                } else {
                    sosCoverageText.setText(
                            MessageFormat.format
                                    ("SOS {0}%", String.format(java.util.Locale.US, "%.0f", sos))
                    );
                }
            }

            // String.valueOf turns a null value into the text null.
            ownPrimaryText.setText(String.valueOf(oP));
            ownSecondaryText.setText(String.valueOf(oS));

            compPrimaryText.setText(String.valueOf(cP));
            compSecondaryText.setText(String.valueOf(cS));

            totalVisitedText.setText(tVO);
            totalCompVisitedText.setText(tVC);
            totalOwnVisitedText.setText(tVM);

        } catch (Exception ex) {
            SalesHelper.getInstance().logException("loadDaySummaryData",
                    "loadDaySummaryData: " + ex.getMessage(), ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so only the items of menu_main
        // remain before login is hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem login_users = menu.findItem(R.id.action_login);
        login_users.setVisible(false);
    }
}
