package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the list of a {@code fragment_row_list} screen with query rows: each row's "title" and
 * "detail" columns become the two lines of an item, and an empty result shows the empty text.
 */
public final class ReportRows {

    private static final String TITLE = "title";
    private static final String DETAIL = "detail";

    /** Called with the row whose item was tapped. */
    public interface OnRowClickListener {
        /**
         * @param row the tapped row, with every column its query returned
         */
        void onRowClick(JSONObject row);
    }

    private ReportRows() {
    }

    /**
     * Shows rows in the list of root, which must hold the views of {@code fragment_row_list}.
     *
     * @param root     the inflated screen
     * @param rows     query rows with "title" and "detail" columns
     * @param listener told about taps, or null when the rows are read-only
     */
    public static void show(View root, JSONArray rows, OnRowClickListener listener) {
        List<Map<String, String>> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Map<String, String> item = new HashMap<>();
            item.put(TITLE, row.optString(TITLE));
            item.put(DETAIL, row.optString(DETAIL));
            items.add(item);
        }
        ListView list = root.findViewById(R.id.rowList);
        list.setAdapter(new SimpleAdapter(root.getContext(), items, android.R.layout.simple_list_item_2,
                new String[]{TITLE, DETAIL}, new int[]{android.R.id.text1, android.R.id.text2}));
        if (listener != null) {
            list.setOnItemClickListener((parent, view, position, id) -> listener.onRowClick(rows.optJSONObject(position)));
        }
        root.findViewById(R.id.rowListEmpty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows text above the list.
     *
     * @param root the inflated screen
     * @param text the header text
     */
    public static void setHeader(View root, CharSequence text) {
        TextView header = root.findViewById(R.id.rowListHeader);
        header.setText(text);
        header.setVisibility(View.VISIBLE);
    }
}
