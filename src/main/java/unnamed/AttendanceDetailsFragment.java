/*
 * Shows the signed-in salesman's attendance history as a list: once the view exists, it queries
 * the local attendance table with the distributor and salesman codes from preferences and hands
 * the rows to the shared report list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Lists the salesman's marked attendance day by day: date, start and end time and remarks.
 */
public class AttendanceDetailsFragment extends BaseFragment {

    /**
     * Each row's title is the date and its detail reads like "09:00 - 18:00  On route"; IFNULL
     * turns a missing time or remark into empty text, because in SQLite a NULL joined with ||
     * makes the whole detail NULL. Newest dates come first.
     */
    private static final String ATTENDANCE_SQL = "SELECT date AS title, IFNULL(startTime, '') || ' - ' || IFNULL(endTime, '') "
            + "|| '  ' || IFNULL(Remarks, '') AS detail FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ? "
            + "ORDER BY date DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The bind arguments follow the placeholders' order: distributor code first, then salesman
        // code.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(ATTENDANCE_SQL,
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")}), null);
    }
}
