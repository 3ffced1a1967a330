/*
 * Builder contract that merges data from bytes, from bytes with an extension registry, or from
 * another message, then builds the message.
 */
package unnamed;

public interface ProtoBuilder extends Cloneable, Provider {
  MessageLite build();

  ProtoBuilder mergeFromWithRegistry(byte[] data, ExtensionRegistry extensionRegistry)
      ;

  ProtoBuilder mergeFromBytes(byte[] data);

  ProtoBuilder mergeFromMessage(MessageLite message);
}
