/*
 * Observable holder for a task screen's state: the context, owning activity, container layout,
 * user profile lists, selected task entry, user type details and a listener. Only setSelected
 * fires a data-binding notification; setDetails and setListener change their fields without one,
 * so bound views are not told about those changes. The lists start empty, and the getters return
 * the live instances, so callers that change them change the model.
 */
package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BaseObservable;

import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class TaskViewModel extends BaseObservable {

    private Context context;
    private BaseActivity owner;
    private ConstraintLayout container;
    private List<UserProfile> items = new ArrayList<>();
    private List<UserProfile> filteredItems = new ArrayList<>();
    private TaskEntry selected = new TaskEntry();
    private List<UserType> details = new ArrayList<>();
    private TaskListener listener;

    /**
     * listener stays null until setListener is called, so callers of getListener must handle null.
     */
    public TaskViewModel(Context context, ConstraintLayout container, BaseActivity owner) {
        this.context = context;
        this.owner = owner;
        this.container = container;

    }

    public BaseActivity getOwner() {
        return owner;
    }

    public List<UserProfile> getItems() {
        return items;
    }

    public TaskEntry getSelected() {
        return selected;
    }


    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setDetails(List<UserType> details) {
        this.details = details;
    }

    public void setSelected(final TaskEntry selected) {
        this.selected = selected;
        // data-binding property id
        notifyPropertyChanged(134);
    }

    public Context getContext() {
        return context;
    }

    public ConstraintLayout getContainer() {
        return container;
    }

    public List<UserProfile> getFilteredItems() {
        return filteredItems;
    }

    public TaskListener getListener() {
        return listener;
    }

    public List<UserType> getDetails() {
        return details;
    }
}
