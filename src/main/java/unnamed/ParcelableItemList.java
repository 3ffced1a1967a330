/*
 * Holds a status code and a list of items and writes them to a Parcel as fields 1 and 2, between a
 * header that is opened before the writes and finished after them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableItemList extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new ItemListCreator();
    private final int statusCode;
    private List<ListItem> items;

    public ParcelableItemList(int statusCode, List<ListItem> items) {
        this.statusCode = statusCode;
        this.items = items;
    }

    /**
     * A null list is created on the first add; otherwise items are appended to the list given to
     * the constructor.
     */
    public final void addItem(ListItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(item);
    }

    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, statusCode);
        ParcelWriter.writeTypedList(dest, 2, items, false);
        ParcelWriter.finishHeader(dest, headerPosition);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final List<ListItem> getItems() {
        return this.items;
    }
}
