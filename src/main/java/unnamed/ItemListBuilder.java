package unnamed;

public final class ItemListBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1
        implements CaptureConfigProvider {
    /**
     * Instances can only be created from inside this class.
     */
    private ItemListBuilder() {
        super(BarcodeDetectionMessage.DEFAULT_INSTANCE);
    }

    /**
     * Adds an item at the given index.
     *
     * @param index the position to add the item at.
     * @param item the item to add.
     * @return a reference to this builder instance.
     */
    public final ItemListBuilder addItem(int index, ListItem item) {
        // When q_2 is set, n() runs once and q_2 is cleared before the item is written, so later
        // adds skip this step.
        if (q_2) {
            n();
            q_2 = false;
        }
        BarcodeDetectionMessage.access$000((BarcodeDetectionMessage) p, index, item);
        return this;
    }
}
