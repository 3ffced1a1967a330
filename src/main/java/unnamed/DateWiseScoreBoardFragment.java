/*
 * Shows the current salesman's KPI ranking. The view inflates the shared row-list layout, then a
 * t_KpiRanking query, filtered by the distributor and salesman codes from preferences, produces
 * rows for ReportRows.show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The salesman's score board per game and KPI: rank and stars earned.
 */
public class DateWiseScoreBoardFragment extends BaseFragment {

    /**
     * Each title is game and KPI name joined by two spaces; each detail is "#", the rank, two
     * spaces, then the stars, with null values shown as 0.
     */
    private static final String RANKING_SQL = "SELECT gameName || '  ' || kpiName AS title, "
            + "'#' || IFNULL(rank, 0) || '  ' || IFNULL(stars, 0) AS detail FROM t_KpiRanking "
            + "WHERE distrCode = ? AND salesmanCode = ? ORDER BY gameName, rank";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(RANKING_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
