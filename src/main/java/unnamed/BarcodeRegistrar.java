/*
 * Singleton registrar whose create method reads the BarcodeDependency from the given container and
 * passes it to a new internal barcode object.
 */
package unnamed;

public final class BarcodeRegistrar implements ComponentRegistrar {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    private BarcodeRegistrar() {
    }

    @Override
    public final Object create(ComponentAccessor container) {
        return new com.google.mlkit.vision.barcode.internal.e(container.get(BarcodeDependency.class));
    }
}
