/*
 * Shows tasks in a RecyclerView, one row per TaskModel with a title, a formatted target date and a
 * status marker. onCreateViewHolder inflates a row, and TaskViewHolder looks up its views once.
 * onBindViewHolder fills those views from the item at the position. A tap on the edit icon reports
 * that item to the listener set through setOnTaskClickListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    /**
     * Stored as given; getItemCount and binding read it directly, so the adapter sees later
     * changes made to the same list.
     */
    private List<TaskModel> items;
    private TaskClickListener listener;
    public TaskListAdapter(List<TaskModel> items) {
        this.items = items;
    }

    /**
     * A listener must be set before any tap reaches here.
     */
    private void onItemClick(int position, View view) {
        listener.onTaskClick(items.get(position));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.getTitleView().setText(items.get(position).getTitle());
        holder.getDeadlineView().setText(DateUtils.formatDate(items.get(position).getTaskTargetDate(), "dd MMM yyyy"));
        holder.getEditIcon().setOnClickListener(view -> {onItemClick(position,view);});
        String status=items.get(position).getTaskStatus();
        // Status P shows the intermediate marker and hides the default one, and D does the
        // reverse; any other value changes neither view.
        switch (status){
            case "P":
                holder.getDefaultStatusView().setVisibility(View.GONE);
                holder.getIntermediateStatusView().setVisibility(View.VISIBLE);
                break;
            case "D":
                holder.getDefaultStatusView().setVisibility(View.VISIBLE);
                holder.getIntermediateStatusView().setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_task_pending_list_item_adapter,  parent, false);
        return new TaskViewHolder(view);
    }


    public void setOnTaskClickListener(TaskClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface TaskClickListener {
        void onTaskClick(TaskModel task);
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final ImageView editIcon;
        private final TextView titleView,deadlineView,defaultStatusView,intermediateStatusView;
        /**
         * Views are found once here and reused on every bind of this holder.
         */
        public TaskViewHolder(View view) {
            super(view);
            titleView=view.findViewById(R.id.txt_task_name);
            editIcon=view.findViewById(R.id.cv_bg_circle_edit_tool);
            deadlineView=view.findViewById(R.id.txt_dead_line_date);
            defaultStatusView=view.findViewById(R.id.txt_pending_default);
            intermediateStatusView=view.findViewById(R.id.txt_pending_intermediate);
        }
        public ImageView getEditIcon() {
            return this.editIcon;
        }

        public TextView getTitleView() {
            return this.titleView;
        }

        public TextView getDeadlineView() {
            return this.deadlineView;
        }

        public TextView getDefaultStatusView() {
            return this.defaultStatusView;
        }

        public TextView getIntermediateStatusView() {
            return this.intermediateStatusView;
        }
    }
}
