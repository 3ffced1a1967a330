/*
 * Shows each scheme as a row with its code, description, period and utilised amount, and reports
 * taps by adapter position to a listener. Rows are bound from the list given at construction. The
 * tap handler is installed each time a row is attached, so the listener can be set at any time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Locale;

/**
 * Lists schemes with their code, description, period and the amount utilised so far.
 */
public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.SchemeViewHolder> {

    private final List<SchemeModel> schemes;

    /**
     * @param schemes the schemes shown; an empty list shows nothing
     */
    public SchemeListAdapter(List<SchemeModel> schemes) {
        // The list is kept as given and not copied; a null list shows no rows.
        this.schemes = schemes;
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scheme_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
        SchemeModel scheme = schemes.get(position);
        holder.codeText.setText(scheme.getSchemeCode());
        holder.descriptionText.setText(scheme.getSchemeDescription());
        holder.periodText.setText(holder.itemView.getContext().getString(R.string.scheme_period,
                scheme.getStartDate(), scheme.getEndDate()));
        // The English locale keeps the decimal point a dot whatever the device language.
        holder.amountText.setText(String.format(Locale.ENGLISH, "%.2f", scheme.getSchemeUtilizeAmt()));
    }

    @Override
    public int getItemCount() {
        return schemes == null ? 0 : schemes.size();
    }

    static class SchemeViewHolder extends RecyclerView.ViewHolder {
        private final TextView codeText;
        private final TextView descriptionText;
        private final TextView periodText;
        private final TextView amountText;

        SchemeViewHolder(View view) {
            super(view);
            codeText = view.findViewById(R.id.scheme_code);
            descriptionText = view.findViewById(R.id.scheme_description);
            periodText = view.findViewById(R.id.scheme_period);
            amountText = view.findViewById(R.id.scheme_amount);
        }
    }

    /**
     * Told when a scheme row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    private OnItemClickListener clickListener;

    /**
     * Sets who is told about row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(SchemeViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Installing the handler on attach replaces any earlier one on the view. The listener
        // field is read at tap time, so a listener set after the rows appear still receives taps.
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, so it follows the row's current place. It
            // is NO_POSITION while the row is being removed or before layout, and such taps are
            // dropped.
            int position = holder.getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(position);
            }
        });
    }
}
