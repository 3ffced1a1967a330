package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The salesman's other figures for the JC period: value, ECO, bill cuts, billed and unbilled
 * outlets, TLSD and time spent, each a group with yesterday's, the last week's and the period's
 * numbers, read from the red salesman details stored for the distributor.
 */
public class SalesmanOthersFragment extends BaseFragment {

    private static final String TAG = "SalesmanOthersFragment";
    private static final List<String> HEADERS = Arrays.asList("Value", "ECO", "Bill Cuts",
            "Unique Unbilled Outlets", "TLSD", "Unique Billed Outlets", "Time Spent");

    private SalesDaysSummary salesman;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            salesman = SalesHelper.getParcelableCompat(getArguments(), "Salesman", SalesDaysSummary.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salesman_others, container, false);
        ExpandableListView listView = view.findViewById(R.id.salesman_others_list);
        TextView emptyText = view.findViewById(R.id.salesman_others_empty_txt);
        List<SalesmanStats> stats = loadStats();
        if (stats.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            JcStatsAdapter adapter = new JcStatsAdapter(getActivity(), HEADERS, stats, jcDayCount());
            adapter.setInflater(inflater);
            listView.setAdapter(new ExpandableAdapterWrapper(adapter));
        }
        return view;
    }

    /**
     * The stored rows of the distributor that belong to this salesman.
     */
    private List<SalesmanStats> loadStats() {
        List<SalesmanStats> result = new ArrayList<>();
        if (salesman == null) {
            return result;
        }
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(getActivity());
        for (SalesmanStats stat : new ClosingStockDao(dbHelper).getRedSalesmanDetails(dbHelper, salesman.getDistrCode())) {
            if (salesman.getDistrSalesmanCode() == null || salesman.getDistrSalesmanCode().equalsIgnoreCase(stat.getDistrSalesmanCode())) {
                result.add(stat);
            }
        }
        return result;
    }

    /**
     * Days from the JC start to the JC end in the preferences, or 0 when either is unset.
     */
    private int jcDayCount() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        String start = prefs.getString("pref_jc_start_date");
        String end = prefs.getString("pref_jc_end_date");
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) {
            return 0;
        }
        Integer days = DateUtils.daysBetween(DateUtils.parseDate(start, "yyyy-MM-dd"), DateUtils.parseDate(end, "yyyy-MM-dd"));
        SalesHelper.getInstance().logDebug(TAG, "jcDayCount: " + days);
        return days == null ? 0 : days;
    }
}
