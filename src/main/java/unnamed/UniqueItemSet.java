package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//UniqueItemSet is parent abstract class
public abstract class UniqueItemSet<C> {

    private Set<C> items;

    public UniqueItemSet() {
        items = new HashSet<>();
    }

    /**
     * To add the filters to set
     */
    public void addItems(List<C> filters) {
        // The HashSet drops duplicate items. Insertion order is not kept.
        items.addAll(filters);
    }

    /**
     * @return unmodifiableList which wouldn't modify by any means
     */
    public List<C> getItems() {
        // Each call returns a new read-only copy, so callers cannot change the set through it.
        return Collections.unmodifiableList(new ArrayList<C>(items));
    }

    @Override
    public abstract UniqueItemSet<C> clone();
}
