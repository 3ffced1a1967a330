/*
 * Holds a set of string fields plus two nested BarcodeDetails values behind read-only getters,
 * with one shared empty instance created when the class loads. The base class h1 drives creation
 * through the dispatch method B. Depending on the code passed in, B returns a fresh empty object,
 * a BarcodeOptions2Builder, the shared default or a field table. String getters return "" until a
 * value is set. The details getters fall back to BarcodeDetails' default instance, so neither ever
 * returns null.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1;

public final class BarcodeOptions2 extends h1 implements CaptureConfigProvider {
    static final BarcodeOptions2 DEFAULT_INSTANCE;
    private int bitField;
    private String code_ = "";
    private BarcodeDetails primaryDetails_;
    private String text_ = "";
    private String title_ = "";
    private String label_ = "";
    private String value_ = "";
    private BarcodeDetails secondaryDetails_;

    private BarcodeOptions2() {
    }

    static {
        BarcodeOptions2 symbolDetailsDTO = new BarcodeOptions2();
        DEFAULT_INSTANCE = symbolDetailsDTO;
        // Registers the object that was just stored in DEFAULT_INSTANCE, so h1 and
        // getDefaultInstance refer to the same instance.
        h1.z(BarcodeOptions2.class, symbolDetailsDTO);
    }

    @Override
    protected final Object B(int method, Object firstArg, Object secondArg) {
        // Codes start at 1. Code 1 returns byte 1, code 3 the field table, code 4 a new empty
        // object, code 5 a builder and code 6 the shared default. Code 2 and every other value
        // return null.
        int ordinal = method - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    return null;
                }
                return new BarcodeOptions2Builder(null);
            }
            return new BarcodeOptions2();
        }
        return h1.y(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
    }

    public final BarcodeDetails getSecondaryDetails() {
        BarcodeDetails symbolDetailsProtoHolderDTO = this.secondaryDetails_;
        // A null field means the value was never set, so the default instance is returned in its
        // place.
        return symbolDetailsProtoHolderDTO == null ? BarcodeDetails.getDefaultInstance() : symbolDetailsProtoHolderDTO;
    }

    public final BarcodeDetails getPrimaryDetails() {
        BarcodeDetails symbolDetailsProtoHolderDTO = this.primaryDetails_;
        return symbolDetailsProtoHolderDTO == null ? BarcodeDetails.getDefaultInstance() : symbolDetailsProtoHolderDTO;
    }

    public static BarcodeOptions2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getCode() {
        return this.code_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getText() {
        return this.text_;
    }

    public final String getValue() {
        return this.value_;
    }

    public final String getTitle() {
        return this.title_;
    }
}
