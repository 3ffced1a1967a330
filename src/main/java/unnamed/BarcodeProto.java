/*
 * A message type with a string value, an int bit field and an entries field, built on h1, with one
 * shared default instance created and registered when the class loads; B answers requests chosen
 * by number.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class BarcodeProto extends h1 implements CaptureConfigProvider {
    static final BarcodeProto                   DEFAULT_INSTANCE;
    private              int                    bitField;
    private              String                 value;
    private              Dependency entries;

    // Protobuf-lite dispatch: the method number selects what is returned.
    @Override
    protected final Object B(int method, Object arg1, Object arg2) {
        // Subtracting 1 shifts the request number, so method 1 gives byte 1, method 4 a new empty
        // instance and method 6 the default; method 2 and any unlisted number give null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", BarcodeEntry.class};
                return h1.y(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BarcodeProto();
            case 4:
                return new  BarcodeDetectTask(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }


    private BarcodeProto() {
        this.value = "";
        this.entries = h1.v();
    }

    static {
        // The constructor is private, so this block and case 3 of B are the only places in this
        // class that create instances.
        BarcodeProto barcodeProto = new BarcodeProto();
        DEFAULT_INSTANCE = barcodeProto;
        h1.z(BarcodeProto.class, barcodeProto);
    }
}
