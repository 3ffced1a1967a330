package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The leave balance tab of the leave details screen: the leave types downloaded at day start
 * (reasons of type LT). No download holds a balance of days for them, so none is shown.
 */
public class LeaveBalanceFragment extends BaseFragment {

    private static final String BALANCE_QUERY =
            "SELECT ReasonName FROM m_leaveReasons WHERE reasonType = ? ORDER BY ReasonName";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        List<String> rows = loadBalances();
        if (rows.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.no_record_available);
            return empty;
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        return listView;
    }

    private List<String> loadBalances() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = ProductDbHelper.getInstance(getContext()).getDatabase().rawQuery(BALANCE_QUERY, new String[]{"LT"})) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }
}
