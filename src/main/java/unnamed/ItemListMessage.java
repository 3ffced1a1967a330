/*
 * Message holding a name and a list of items, mapped as fields 1 and 2; outside callers build it
 * through the Builder, which starts with a default name and a new empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage {

    private final String name;
    private final List<ItemMessage> items;

    // Builds a default instance when the class is loaded; the result is discarded.
    static {
        new Builder().build();
    }

    ItemListMessage(String name, List<ItemMessage> items) {
        this.name = name;
        this.items = items;
    }

    @ProtoField(tag = 1)
    public String getName() {
        return name;
    }

    @ProtoField(tag = 2)
    public List<ItemMessage> getItems() {
        return items;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String name = "";
        private List<ItemMessage> items = new ArrayList<>();

        Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setItems(List<ItemMessage> items) {
            this.items = items;
            return this;
        }

        public ItemListMessage build() {
            // Wraps the list in an unmodifiable view at build time, so later setItems calls on the
            // builder leave built messages alone, though changes made to the wrapped list itself
            // still show through.
            return new ItemListMessage(name, Collections.unmodifiableList(items));
        }
    }
}
