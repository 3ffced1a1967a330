/*
 * Turns a list of items into RecyclerView rows. The caller supplies a ViewBinding factory for row
 * views and a binder function that fills a row from an item. setViewFactory and setBinder must
 * both be called before the first row is created. Otherwise onCreateViewHolder fails its not-null
 * check, which also fails when the factory returns null. setItems swaps the list and refreshes
 * every row, and getItemCount and onBindViewHolder fail their not-null checks if the list is null.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {

    private Function2<? super T, ? super ViewBinding, Unit> bindingListener;
    private Function1<? super ViewGroup, ? extends ViewBinding> viewFactory;
    private List<T> items;

    public ItemAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Casts the stored function, declared with wildcard types, to the exact type ItemViewHolder
     * takes; the cast is unchecked.
     */
    public final Function2<T, ViewBinding, Unit> getBinder() {
        return (Function2<T, ViewBinding, Unit>) bindingListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        List<T> items = this.items;
        Intrinsics.checkNotNull(items);
        holder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        Function1<? super ViewGroup, ? extends ViewBinding> factory = this.viewFactory;
        ItemViewHolder<T> holder = null;
        if (factory != null) {
            ViewBinding binding = factory.invoke(parent);
            if (binding != null) {
                Function2<T, ViewBinding, Unit> binder = this.getBinder();
                Intrinsics.checkNotNull(binder);
                holder = new ItemViewHolder<>(binding, binder);
            }
        }
        Intrinsics.checkNotNull(holder);
        return holder;
    }

    public final void setViewFactory(Function1<? super ViewGroup, ? extends ViewBinding> viewFactory) {
        this.viewFactory = viewFactory;
    }

    public final void setBinder(Function2<? super T, ? super ViewBinding, Unit> binder) {
        this.bindingListener = binder;
    }

    /**
     * The list is stored as given, so later changes to it only show after another setItems call or
     * an adapter notification.
     */
    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<T> items = this.items;
        Intrinsics.checkNotNull(items);
        return items.size();
    }

}
