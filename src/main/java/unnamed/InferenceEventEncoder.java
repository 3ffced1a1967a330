/*
 * A single shared encoder for InferenceEvent values written through a TypedWriter context. When
 * the class loads, its static block builds descriptors for five named fields in a fixed order,
 * each from a fresh ConfigBuilder5. The encode method casts both arguments before doing anything
 * else, so a value or context of another type fails with ClassCastException.
 */
package unnamed;

final class InferenceEventEncoder implements ObjectEncoder {
   /**
    * The only instance, because the constructor is private.
    */
   static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

   @Override
   public final void a(Object value, Object context) {
      InferenceEvent input = (InferenceEvent) value;
      TypedWriter encoder = (TypedWriter) context;
      throw null;
   }

   static {
      // Each descriptor pairs a field name with a config whose capacity follows the field's
      // position, from 1 for the first to 5 for the last.
      FieldDescriptor.b eventBuilder = FieldDescriptor.a("inferenceCommonLogEvent");
      ConfigBuilder5 eventConfig = new ConfigBuilder5();
      eventConfig.setCapacity(1);
      eventBuilder.b(eventConfig.build()).a();
      FieldDescriptor.b optionsBuilder = FieldDescriptor.a("options");
      ConfigBuilder5 optionsConfig = new ConfigBuilder5();
      optionsConfig.setCapacity(2);
      optionsBuilder.b(optionsConfig.build()).a();
      FieldDescriptor.b initTimeBuilder = FieldDescriptor.a("modelInitializationMs");
      ConfigBuilder5 initTimeConfig = new ConfigBuilder5();
      initTimeConfig.setCapacity(3);
      initTimeBuilder.b(initTimeConfig.build()).a();
      FieldDescriptor.b thresholdBuilder = FieldDescriptor.a("confidenceThreshold");
      ConfigBuilder5 thresholdConfig = new ConfigBuilder5();
      thresholdConfig.setCapacity(4);
      thresholdBuilder.b(thresholdConfig.build()).a();
      FieldDescriptor.b imageInfoBuilder = FieldDescriptor.a("imageInfo");
      ConfigBuilder5 imageInfoConfig = new ConfigBuilder5();
      imageInfoConfig.setCapacity(5);
      imageInfoBuilder.b(imageInfoConfig.build()).a();
   }

   private InferenceEventEncoder() {
   }
}
