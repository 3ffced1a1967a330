/*
 * List head for incomplete state that always reports itself active. In debug mode it prints its
 * StateNode entries.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ListHead extends LinkedListHead implements IncompleteState {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ListHead asHead() {
        return this;
    }

    /**
     * Walks the circular list from the node returned by o(), advancing with p() until it returns
     * to this head, and appends only StateNode entries separated by ", ". For example, with s =
     * "Active" and two nodes a and b the result is "List{Active}[a, b]". An empty list gives
     * "List{Active}[]".
     */
    public final String describeList(String s) {
        StringBuilder b = new StringBuilder();
        b.append("List{");
        b.append(s);
        b.append("}[");
        boolean first = true;
        LockFreeLinkedListNode cur = (LockFreeLinkedListNode) o();
        while (!Intrinsics.areEqual(cur, this)) {
            if (cur instanceof StateNode) {
                StateNode node = (StateNode) cur;
                if (first) {
                    first = false;
                } else {
                    b.append(", ");
                }
                b.append(node);
            }
            cur = cur.p();
        }
        StringBuilder b2 = b.append("]");
        String format = b2.toString();
        Intrinsics.checkNotNullExpressionValue(format, "StringBuilder().apply(builderAction).toString()");
        return format;
    }

    @Override
    public String toString() {
        if (!DebugMode.isEnabled()) {
            return super.toString();
        }
        return describeList("Active");
    }
}
