/*
 * Singleton jl2 whose a method casts its arguments to jn6 and kl2. Its static block builds four
 * named p21 field descriptors, each through ConfigBuilder5 with a capacity equal to its position.
 */
package unnamed;

    final class InferenceLogEncoder implements jl2 {
        /**
         * Set in the static block; the private constructor keeps this the only instance.
         */
        static final InferenceLogEncoder INSTANCE;

        private InferenceLogEncoder() {
        }

        @Override
        public final void a(Object value, Object context) {
            jn6 inferenceLog = (jn6) value;
            kl2 encoderContext = (kl2) context;
            throw null;
        }

        static {
            INSTANCE = new InferenceLogEncoder();
            // Capacities are set by hand, 1 to 4 in listing order, so adding or reordering fields
            // means editing these numbers.
            p21.b fieldDescriptorBuilder = p21.a("inferenceCommonLogEvent");
            ConfigBuilder5 annotationBuilder = new ConfigBuilder5();
            annotationBuilder.setCapacity(1);
            fieldDescriptorBuilder.b(annotationBuilder.build()).a();

            fieldDescriptorBuilder = p21.a("options");
            annotationBuilder = new ConfigBuilder5();
            annotationBuilder.setCapacity(2);
            fieldDescriptorBuilder.b(annotationBuilder.build()).a();
            fieldDescriptorBuilder = p21.a("identifyLanguageResult");
            annotationBuilder = new ConfigBuilder5();
            annotationBuilder.setCapacity(3);
            fieldDescriptorBuilder.b(annotationBuilder.build()).a();
            fieldDescriptorBuilder = p21.a("identifyPossibleLanguagesResult");
            annotationBuilder = new ConfigBuilder5();
            annotationBuilder.setCapacity(4);
            fieldDescriptorBuilder.b(annotationBuilder.build()).a();
        }
    }
