/*
 * Singleton ObjectEncoder for StageDeviceInfo; INSTANCE is its only object, since the constructor
 * is private. The static block runs once at class load and builds each field descriptor from a
 * field name plus a tag property.
 */
package unnamed;

final class StageDeviceEncoder implements ObjectEncoder<StageDeviceInfo> {

  static final StageDeviceEncoder INSTANCE = new StageDeviceEncoder();

  // Field descriptors: stageId (tag 1), device (tag 2).
  static {
    FieldDescriptor.Builder stageIdBuilder = FieldDescriptor.builder("stageId");
    ProtobufTag stageIdTag = new ProtobufTag();
    stageIdTag.setTag(1);
    stageIdBuilder.withProperty(stageIdTag.build()).build();
    FieldDescriptor.Builder deviceBuilder = FieldDescriptor.builder("device");
    ProtobufTag deviceTag = new ProtobufTag();
    deviceTag.setTag(2);
    deviceBuilder.withProperty(deviceTag.build()).build();
  }

  private StageDeviceEncoder() {}

  @Override
  public void encode(StageDeviceInfo event, TypedWriter context) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
