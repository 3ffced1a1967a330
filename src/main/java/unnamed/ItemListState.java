/*
 * Holds a list of items together with a priority and an ordered flag. The constructor copies the
 * given list, so later changes to the caller's list do not reach this state, but getItems hands
 * out the internal copy itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ItemListState {
    private final List<ListItem> items;
    private final int priority;
    private final boolean ordered;

    ItemListState(List<ListItem> items, int priority, boolean ordered) {
        this.items = new ArrayList<>(items);
        this.priority = priority;
        this.ordered = ordered;
    }

    List<ListItem> getItems() {
        return items;
    }

    int getPriority() {
        return priority;
    }

    boolean sameItems(List<ListItem> newItems) {
        return items.equals(newItems);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemListState)) {
            return false;
        }
        ItemListState state = (ItemListState) obj;
        // Priority is ignored, so two states that differ only in priority are equal. hashCode uses
        // the same two fields, which keeps it consistent with this equality.
        return items.equals(state.getItems()) && ordered == state.ordered;
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(ordered).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
