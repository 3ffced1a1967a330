package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * The strip of recent days on the online attendance screen. Each day shows its date and what was
 * marked for it; tapping a day makes it the chosen day of the attendance form.
 */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {

    private static final String TAG = "AttendanceAdapter";

    private final Context context;
    private final List<CalendarEntry> days;
    private final AttendanceViewModel form;

    /**
     * @param days the days offered, oldest first
     * @param form the attendance form the chosen day goes to
     */
    public AttendanceAdapter(Context context, List<CalendarEntry> days, AttendanceViewModel form) {
        this.context = context;
        this.days = days;
        this.form = form;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        form.setContainer(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_attendance_recyclerview_date_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalendarEntry day = days.get(position);
        holder.dateText.setText(DateUtils.formatDate(day.getCalendarDate(), "dd MMM"));
        holder.statusText.setText(day.getDescription());
        boolean chosen = DateUtils.formatDate(day.getCalendarDate(), "yyyy-MM-dd").equals(form.getSelectedDate());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.color_light_yellow : android.R.color.transparent));
        holder.itemView.setOnClickListener(v -> onDayClick(holder.getAdapterPosition()));
    }

    private void onDayClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        form.setSelectedPosition(position);
        form.setSelectedDate(DateUtils.formatDate(days.get(position).getCalendarDate(), "yyyy-MM-dd"));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /** One day of the strip. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView statusText;

        /** Looks up the day's views. */
        public ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.attendance_date_txt);
            statusText = itemView.findViewById(R.id.attendance_status_txt);
        }
    }
}
