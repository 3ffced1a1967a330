/*
 * Shows KPI scores from the local database in two lists: the current calendar quarter and the
 * current month up to today, both filtered by the stored distributor, salesman and company codes.
 * onViewCreated binds the views and loads the data at once. applyQuarter works out the quarter
 * from today's month and stores its month range, month names and label in fields that the header
 * and the detail navigation then reuse. Tapping a row in the quarter list opens the month score
 * board with those months and the row's KPI name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.KpiAchievement;

import java.util.List;

public class QuarterlyScoreCardFragment extends BaseFragment {

    private TextView headerText;
    private RecyclerView quarterList;
    private RecyclerView tillDateList;
    private AppPreferences preferences;
    private ProductDbHelper repository;

    private List<KpiAchievement> quarterScores;
    private List<KpiAchievement> tillDateScores;

    /**
     * Set by applyQuarter to three two-digit months joined by "-", e.g. "04-05-06", and passed on
     * as QuarterMonths.
     */
    String monthRange = "";
    private String quarterName = "";
    private String monthNames = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, where the menu is cleared so this screen
        // shows no menu items.
        setHasOptionsMenu(true);
        preferences = AppPreferences.getInstance();
        repository = ProductDbHelper.getInstance(getActivity());
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quarterly_score_card_fagment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }


    private void bindViews(View view){
        headerText = view.findViewById(R.id.tvCardHeader);
        quarterList= view.findViewById(R.id.quarterList);
        tillDateList=view.findViewById(R.id.tillDateList);
        loadScores();
    }

    /**
     * position indexes quarterScores, the same list given to the quarter adapter, so the two must
     * stay in step.
     */
    private void openKpiDetail(View view, int position) {

        Bundle b = new Bundle();
        b.putString("QuarterMonthName", monthNames);
        b.putString("QuarterMonths", monthRange);

        KpiAchievement item = quarterScores.get(position);

        b.putString("KpiName", item.getKpiName());

        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                ScreenType.MONTH_SCORE_BOARD,
                true, getSFAFragmentActivity(), b);
    }

    private void loadScores() {

        // current date as yyyy-MM-dd
        String currentDate = DateUtils.formatMillis(
                System.currentTimeMillis(), "yyyy-MM-dd");

        String startingTillDate;

        // currentDate is "yyyy-MM-dd", so parts is [year, month, day]; "2024-05-17" gives month
        // "05".
        String[] parts = currentDate.split("-");
        String month = parts[1];

        String quarterStartMonthAndEndMonth = applyQuarter(month);

        String monthsArray[] = quarterStartMonthAndEndMonth.split("-");

        // Indices 0 and 2 of a range such as "04-05-06" are the quarter's first and last months.
        String qstartMonth = monthsArray[0];
        String qendMonth = monthsArray[2];

        String quarterStartDate = parts[0] + "-" + qstartMonth + "-" + "01";
        // For May 2024 this gives 2024-04-01 to 2024-06-31; the end day is always 31, whatever the
        // month.
        String quarterEndDate = parts[0] + "-" + qendMonth + "-" + "31";

        // The till-date range runs from the first of the current month to today, e.g. 2024-05-01
        // to 2024-05-17.
        startingTillDate = parts[0] + "-" + parts[1] + "-" + "01";


        quarterScores = repository.getKpiScores(quarterStartDate, quarterEndDate,
                preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"),
                preferences.getString("PREF_CMP_CODE"));

        tillDateScores = repository.getKpiScores(startingTillDate, currentDate,
                preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"),
                preferences.getString("PREF_CMP_CODE"));

        // quarterName was set by the applyQuarter call above.
        headerText.setText("Quarterly Score Card (" + quarterName + ")");
        setupLists();

    }


    /**
     * Both lists use the same adapter type; only the quarter list gets a click listener.
     */
    private void setupLists() {
        QuarterWiseScoreCardAdapter quarterAdapter =
                new QuarterWiseScoreCardAdapter(quarterScores);

        quarterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        quarterList.setAdapter(quarterAdapter);

        QuarterWiseScoreCardAdapter tillAdapter =
                new QuarterWiseScoreCardAdapter(tillDateScores);

        tillDateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tillDateList.setAdapter(tillAdapter);

        quarterAdapter.setOnItemClickListener(
                (view, position) -> openKpiDetail(view, position)
        );
    }
    /**
     * Maps a two-digit month to its calendar quarter and, as a side effect, stores the range,
     * month names and label in fields. The labels are shifted: April to June is Q1 and January to
     * March is Q4. A month matching no case leaves all three fields unchanged and returns the
     * current monthRange.
     */
    private String applyQuarter(String month) {
        switch (month) {
            case "01":
            case "02":
            case "03":
                monthRange = "01-02-03";
                monthNames = "January-February-March";
                quarterName = "Q4";
                return monthRange;

            case "04":
            case "05":
            case "06":
                monthRange = "04-05-06";
                monthNames = "April-May-June";
                quarterName = "Q1";
                return monthRange;

            case "07":
            case "08":
            case "09":
                monthRange = "07-08-09";
                monthNames = "July-August-September";
                quarterName = "Q2";
                return monthRange;

            case "10":
            case "11":
            case "12":
                monthRange = "10-11-12";
                monthNames = "October-November-December";
                quarterName = "Q3";
                return monthRange;
        }
        return monthRange;
    }
}
