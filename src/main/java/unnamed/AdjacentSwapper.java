package unnamed;

import java.util.List;

/**
 * Base class for {@link Swapper} implementations that swap certain {@link SwapItem} instances
 * with the item immediately after them in a list, if the following element has a particular key
 */
abstract class AdjacentSwapper implements Swapper {

    abstract List<String> getSwappableKeys();

    @Override
    public void arrangeSwaps(List<SwapItem> list) {
        // After a swap i skips past the moved item, so each item moves at most one step: [A, B, C]
        // with B and C swappable becomes [B, A, C].
        for (int i = 0; i < list.size(); i++) {
            SwapItem current = list.get(i);
            SwapItem next = nextItem(list, i);
            if (next != null && getSwappableKeys().contains(next.key)) {
                list.set(i, next);
                list.set(i + 1, current);
                i++;
            }
        }
    }

    private SwapItem nextItem(List<SwapItem> list, int i) {
        if ((i + 1) < list.size()) {
            return list.get(i + 1);
        } else {
            return null;
        }
    }

}
