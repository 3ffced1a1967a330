package unnamed;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters used by the generated-style bindings.
 */
public class BindingAdapters {

    /**
     * Attaches the adapter to the recycler view unless it is already attached.
     */
    @BindingAdapter("adapter")
    public static void bindRecyclerView(RecyclerView recyclerView,
            RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
