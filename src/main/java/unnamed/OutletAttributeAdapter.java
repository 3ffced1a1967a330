/*
 * Shows each attribute of a list as a white 12sp text label on a coloured background in a
 * RecyclerView. The constructor reads the colour array once, onCreateViewHolder builds a bare
 * TextView in code with no layout file, and onBindViewHolder sets the attribute name and picks a
 * colour by position. A null attribute list yields no rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;

import java.util.List;

/**
 * Shows the outlet attributes in a row, one coloured label per attribute; the colours follow the
 * attribute colour array by position, as the screen's colour map does.
 */
public class OutletAttributeAdapter extends RecyclerView.Adapter<OutletAttributeAdapter.ViewHolder> {

    private final Context context;
    private final List<AttributeItem> attributes;
    private final int[] colors;

    /**
     * Shows attributes as given.
     */
    public OutletAttributeAdapter(Context context, List<AttributeItem> attributes) {
        this.context = context;
        this.attributes = attributes;
        // Read once here, and every bind indexes this same array.
        this.colors = context.getResources().getIntArray(R.array.attribute);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        // 6dp converted to pixels for the screen density. Vertical padding and horizontal margins
        // use half of it, so 18px at 3x density gives 9px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        label.setPadding(padding, padding / 2, padding, padding / 2);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(Color.WHITE);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, 0, padding / 2, 0);
        label.setLayoutParams(params);
        return new ViewHolder(label);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(attributes.get(position).getAttributeName());
        // Colours repeat when there are more attributes than colours. With 4 colours, position 5
        // takes colour index 1.
        holder.label.setBackgroundColor(colors[position % colors.length]);
    }

    @Override
    public int getItemCount() {
        return attributes == null ? 0 : attributes.size();
    }

    /**
     * Holds one attribute label.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        ViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
