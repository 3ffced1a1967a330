package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Row holder of {@link ItemAdapter}: keeps the row's binding and hands each bound item to the
 * adapter's binder together with that binding.
 */
public final class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private final ViewBinding binding;
    private final Function2<T, ViewBinding, Unit> binder;

    /**
     * Creates the holder for the row {@code binding}, bound through {@code binder}.
     */
    public ItemViewHolder(ViewBinding binding, Function2<T, ViewBinding, Unit> binder) {
        super(binding.getRoot());
        this.binding = binding;
        this.binder = binder;
    }

    /**
     * Shows {@code item} in this row.
     */
    public final void bind(T item) {
        binder.invoke(item, binding);
    }
}
