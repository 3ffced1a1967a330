/*
 * Inflates a row list layout, writes a two-line header from the fragment arguments, then reads one
 * row per game from t_KpiLevelPayout for the distributor and salesman codes stored in preferences
 * and the given KPI name, and hands those rows to ReportRows.show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Score board of one KPI ("KpiName") for the quarter's months ("QuarterMonthName"): incentive
 * earned and still to be earned per game.
 */
public class MonthScoreBoardFragment extends BaseFragment {

    /**
     * Missing incentive values read as 0, so each detail is earned over still to be earned. For
     * example, a null earned value and 300 to be earned give "0 / 300". Rows come sorted by game
     * name.
     */
    private static final String PAYOUT_SQL = "SELECT gameName AS title, IFNULL(incentiveEarned, 0) || ' / ' "
            + "|| IFNULL(incentiveToBeEarned, 0) AS detail FROM t_KpiLevelPayout "
            + "WHERE distrCode = ? AND salesmanCode = ? AND kpiName = ? ORDER BY gameName";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty bundle is used, so both keys fall back to empty strings and
        // the query matches an empty KPI name.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String kpiName = args.getString("KpiName", "");
        ReportRows.setHeader(view, kpiName + "\n" + args.getString("QuarterMonthName", ""));
        PreferenceManager prefs = PreferenceManager.getInstance();
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(PAYOUT_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), kpiName}), null);
    }
}
