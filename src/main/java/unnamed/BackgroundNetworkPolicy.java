/*
 * Lists the background network policies and, in a static block, maps each integer code (0 to 4,
 * plus -1 for UNRECOGNIZED) to its constant in a SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public enum BackgroundNetworkPolicy {
    DEFAULT(0),

    UNMETERED_ONLY(1),

    UNMETERED_OR_DAILY(2),

    FAST_IF_RADIO_AWAKE(3),

    NEVER(4),

    UNRECOGNIZED(-1),;

    private static final SparseArray<BackgroundNetworkPolicy> valueMap;

    static {
        valueMap = new SparseArray<>();
        valueMap.put(0, DEFAULT);
        valueMap.put(1, UNMETERED_ONLY);
        valueMap.put(2, UNMETERED_OR_DAILY);
        valueMap.put(3, FAST_IF_RADIO_AWAKE);
        valueMap.put(4, NEVER);
        valueMap.put(-1, UNRECOGNIZED);
    }

    BackgroundNetworkPolicy(int value) {}
}
