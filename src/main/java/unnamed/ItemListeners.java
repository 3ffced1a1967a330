package unnamed;

import java.util.Set;

/**
 * Provides methods to {@link #setFilters(Set) filter} items and to register
 * item related listeners.
 */
public interface ItemListeners<T extends SyncTarget> {
    /**
     * @param clusters clusters which are not filtered
     */
    void setFilters(Set<? extends Cluster<T>> clusters);

    /**
     * Each add method registers one listener of the matching ItemCollector type for items of type
     * T.
     */
    void addSelectionListener(ItemCollector.SelectionListener<T> listener);

    void addCreationListener(ItemCollector.CreationListener<T> listener);

    void addDestroyListener(ItemCollector.DestroyListener<T> listener);

    void addCloseListener(ItemCollector.CloseListener<T> listener);

    void addStateListener(ItemCollector.StateListener<T> listener);

    void open();

    void close();

    void addClickListener(ItemCollector.ClickListener<T> listener);
}
