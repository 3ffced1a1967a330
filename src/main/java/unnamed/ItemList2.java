/*
 * List extension declaring item append, indexed read, conversion to List, and an immutable form.
 */
package unnamed;

import java.util.List;

public interface ItemList2 extends List {
    void appendItem(com.google.android.gms.internal.measurement.e2 item);

    Object getItem(int index);

    List toList();

    ItemList2 asImmutable();
}
