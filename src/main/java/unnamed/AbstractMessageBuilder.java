/*
 * Base for protocol-buffer style builders. The two whole-array merge entry points forward to the
 * subclass's byte-range merges with offset 0 and the full array length. Merging another message is
 * allowed only when it is an instance of the default instance's class. Subclasses supply the range
 * parsing and the typed merge.
 */
package unnamed;

public abstract class AbstractMessageBuilder <MessageType extends com.google.android.gms.internal.measurement.r1 <MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder <MessageType, BuilderType>> implements ProtoBuilder {

    @Override
    public final ProtoBuilder mergeFromWithRegistry(byte[] bytes, ProtoExtensionRegistry extensionRegistry) {
        return mergeFromBytesWithRegistry(bytes, 0, bytes.length, extensionRegistry);
    }

    @Override
    public final ProtoBuilder mergeFromBytes(byte[] bytes) {
        return mergeFromByteRange(bytes, 0, bytes.length);
    }

    public abstract AbstractMessageBuilder mergeFromByteRange(byte[] bytes, int offset, int length);

    public abstract AbstractMessageBuilder mergeFromBytesWithRegistry(byte[] bytes, int offset, int length, ProtoExtensionRegistry extensions);

    protected abstract AbstractMessageBuilder mergeMessage(com.google.android.gms.internal.measurement.r1 mergeFrom);

    @Override
    public final ProtoBuilder mergeFromMessage(ProtoMessage message) {
        // The check uses the default instance's class, so any other message type, including null,
        // falls through to the IllegalArgumentException.
        if (getDefaultInstanceForType().getClass().isInstance(message)) {
            return mergeMessage((com.google.android.gms.internal.measurement.r1) message);
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }

}
