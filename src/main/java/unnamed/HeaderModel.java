package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;

import java.util.List;

/**
 * Presenter of the task management header: fills the user list and the selected-user list from
 * the {@link TaskViewModel} and handles the select-all click.
 */
public class HeaderModel {

    /**
     * Shows the users downloaded for the selected user type in the primary list.
     */
    public static void bindPrimaryList(RecyclerView recyclerView, TaskViewModel viewModel) {
        bindList(recyclerView, viewModel == null ? null : viewModel.getSelected().getUserList());
    }

    /**
     * Shows the selected users of the view model in the secondary list.
     */
    public static void bindSecondaryList(RecyclerView recyclerView, TaskViewModel viewModel) {
        bindList(recyclerView, viewModel == null ? null : viewModel.getFilteredItems());
    }

    private static void bindList(RecyclerView recyclerView, List<UserProfile> items) {
        if (items == null) {
            recyclerView.setAdapter(null);
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(new UserListAdapter(items));
    }

    /**
     * Selects every downloaded user and refreshes the lists.
     */
    public void onSelectionClick(TaskViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        viewModel.getFilteredItems().clear();
        viewModel.getFilteredItems().addAll(viewModel.getSelected().getUserList());
        viewModel.notifyChange();
    }

    private static final class UserListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<UserProfile> items;

        UserListAdapter(List<UserProfile> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).getUserName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
