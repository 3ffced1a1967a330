/*
 * Base class for LiteMessage types that makes clone, writeTo, both builder methods, toByteString
 * and getDefaultInstanceForType final, so no subclass can override them.
 */
package unnamed;

public abstract class AbstractMessageLite implements LiteMessage {
    @Override
    public final Object clone() {
        throw null;
    }

    @Override
    public final void writeTo(com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0 codedOutput) {
        throw null;
    }

    @Override
    public final LiteMessageBuilder newBuilderForType() {
        throw null;
    }

    /**
     * Declared final like its siblings, so a subclass keeps this behaviour.
     */
    @Override
    public final LiteMessageBuilder toBuilder() {
        throw null;
    }

    @Override
    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 toByteString() {
        throw null;
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        throw null;
    }

}
