package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * The salesman's journey plan for the month, one row per planned beat: its date, route name and
 * number of active outlets.
 */
public class PjpBeatAdapter extends RecyclerView.Adapter<PjpBeatAdapter.ViewHolder> {

    private static final String TAG = "PjpBeatAdapter";

    private final List<PjpRecord> beats;

    /**
     * @param beats the planned beats in coverage-date order; null is shown as an empty list
     */
    public PjpBeatAdapter(List<PjpRecord> beats) {
        this.beats = beats;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_beat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PjpRecord beat = beats.get(position);
        holder.dateText.setText(beat.getCoverageDate());
        holder.nameText.setText(beat.getRouteName());
        holder.outletCountText.setText(String.format("No of outlets : %s", beat.getActiveOutlets()));
    }

    @Override
    public int getItemCount() {
        return beats == null ? 0 : beats.size();
    }

    /**
     * Holds the three texts of one beat row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView nameText;
        private final TextView outletCountText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.pjp_beat_date_txt);
            nameText = itemView.findViewById(R.id.pjp_beat_name_txt);
            outletCountText = itemView.findViewById(R.id.pjp_beat_outlet_count_txt);
        }
    }
}
