/*
 * Singleton ObjectEncoder for a detection event. Its static initializer builds field descriptors
 * for errorCode, isColdCall, imageInfo and detectorOptions, tagged 1 to 4 in that order, and
 * encode casts its two arguments to the event and context types.
 */
package unnamed;

final class DetectionEventEncoder3 implements ObjectEncoder {
   /**
    * Shared instance; the private constructor keeps it the only one.
    */
   static final DetectionEventEncoder3 INSTANCE = new DetectionEventEncoder3();

   @Override
   public final void encode(Object object, Object context) {
      // Both casts throw ClassCastException if the arguments are not of the expected types.
      ThrowingEqualityBase event = (ThrowingEqualityBase)object;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }

   // The descriptors are built but not kept.
   static {
      // Each field gets a fresh PropertyBuilder, so every descriptor carries only its own tag.
      FieldDescriptor.FieldDescriptorBuilder builder = FieldDescriptor.builder("errorCode");
      PropertyBuilder propertyBuilder = new PropertyBuilder();
      propertyBuilder.tag(1);
      Property property = propertyBuilder.build();
      builder.withProperty(property).build();

      builder = FieldDescriptor.builder("isColdCall");
      propertyBuilder = new PropertyBuilder();
      propertyBuilder.tag(2);
      property = propertyBuilder.build();
      builder.withProperty(property).build();

      builder = FieldDescriptor.builder("imageInfo");
      propertyBuilder = new PropertyBuilder();
      propertyBuilder.tag(3);
      property = propertyBuilder.build();
      builder.withProperty(property).build();

      builder = FieldDescriptor.builder("detectorOptions");
      propertyBuilder = new PropertyBuilder();
      propertyBuilder.tag(4);
      property = propertyBuilder.build();
      builder.withProperty(property).build();
   }

   private DetectionEventEncoder3() {}
}
