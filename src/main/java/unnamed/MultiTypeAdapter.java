package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A list adapter configured from outside: a creator makes each row's view binding and a
 * binder fills a row from its item.
 *
 * @param <T> the item type
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.BindingHolder> {

    private final List<T> items = new ArrayList<>();
    private Function1<? super ViewGroup, ? extends ViewBinding> creator;
    private Function2<? super T, ? super ViewBinding, Unit> binder;

    /**
     * Holds one row's view binding.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {

        /** The row's binding. */
        public final ViewBinding binding;

        public BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shows items, replacing the ones shown before.
     */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Sets how a row's binding is made. */
    public void setViewCreator(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row's binding is made. */
    public void setCreator(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row's binding is made. */
    public void registerCreator(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row's binding is made. */
    public void setBindingInflater(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row's binding is made. */
    public void setInflater(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row's binding is made. */
    public void registerItemFactory(Function1<? super ViewGroup, ? extends ViewBinding> creator) {
        this.creator = creator;
    }

    /** Sets how a row is filled from its item. */
    public void setItemBinder(Function2<? super T, ? super ViewBinding, Unit> binder) {
        this.binder = binder;
    }

    /** Sets how a row is filled from its item. */
    public void setBinder(Function2<? super T, ? super ViewBinding, Unit> binder) {
        this.binder = binder;
    }

    /** Sets how a row is filled from its item. */
    public void registerBinder(Function2<? super T, ? super ViewBinding, Unit> binder) {
        this.binder = binder;
    }

    /** Sets how a row is filled from its item. */
    public void setViewBinder(Function2<? super T, ? super ViewBinding, Unit> binder) {
        this.binder = binder;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder(creator.invoke(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (binder != null) {
            binder.invoke(items.get(position), holder.binding);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
