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
 * The van odometer trips of the salesman: date, tracked distance, meter distance and the
 * salesman's own distance. A tap on a trip is passed to the click listener.
 */
public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionHolder> {

    /**
     * Told which trip was tapped.
     */
    public interface OnSessionClickListener {
        /**
         * Called when a trip row is tapped.
         *
         * @param view     the row
         * @param position the trip's position in the list
         */
        void onSessionClick(View view, int position);
    }

    private final List<OdometerReading> sessions;
    private OnSessionClickListener listener;

    /**
     * Creates the adapter over the trips; the list is shown as it changes.
     *
     * @param sessions the trips, newest first
     */
    public SessionAdapter(List<OdometerReading> sessions) {
        this.sessions = sessions;
    }

    /**
     * Sets who is told of taps on a trip.
     *
     * @param listener the listener
     */
    public void setOnSessionClickListener(OnSessionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
        OdometerReading session = sessions.get(position);
        holder.dateText.setText(session.getDate());
        holder.trackedText.setText(session.getTotalReadingKms());
        holder.meterText.setText(session.getTotalKms());
        holder.inputText.setText(session.getSalesmanInputDistance());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSessionClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * The views of one trip.
     */
    static class SessionHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView trackedText;
        final TextView meterText;
        final TextView inputText;

        SessionHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.stock_row_col1);
            trackedText = itemView.findViewById(R.id.stock_row_col2);
            meterText = itemView.findViewById(R.id.stock_row_col3);
            inputText = itemView.findViewById(R.id.stock_row_col4);
        }
    }
}
