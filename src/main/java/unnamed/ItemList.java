package unnamed;

import java.util.List;

public abstract class ItemList {
    /**
     * Builds a new ItemList instance.
     */
    public static ItemList of(List<SalesItem> salesItems) {
        return new ListBackedItems(salesItems);
    }

    /**
     * Creates a new ObjectEncoder2 using the default settings.
     */
    public static ObjectEncoder2 defaults() {
        // The encoder applies the default module and leaves null fields out of its output.
        return new EncoderBuilder().applyModule(OptionKeys.DEFAULT_MODULE)
                .setOmitNulls(true)
                .newEncoder();
    }

    public abstract List<SalesItem> getItems();
}
