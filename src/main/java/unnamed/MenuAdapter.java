/*
 * Feeds a list widget one row per SalesForceLevel, showing the level's name from getSflevelName.
 * It uses the platform's activated single-line layout, so a checked row in a single-choice list is
 * drawn highlighted. The adapter shows the list it is given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantalio.productsfa.models.SalesForceLevel;

import java.util.List;

/**
 * Lists the sales hierarchy levels by name, for a single-choice list.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<SalesForceLevel> levels;

    /**
     * Creates the list of {@code levels}.
     */
    public MenuAdapter(Context context, List<SalesForceLevel> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public SalesForceLevel getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows a level only while the list's order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list offers no recycled view. The text is then set every
        // time, so a reused row never keeps an earlier level's name.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(levels.get(position).getSflevelName());
        return view;
    }
}
