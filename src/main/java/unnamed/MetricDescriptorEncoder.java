/*
 * ObjectEncoder for MetricsSnapshot values, used through its shared INSTANCE. The static block
 * builds field descriptors for name, stages and runMiniBenchmark with proto tags 1, 2 and 3. The
 * encode method casts its arguments to MetricsSnapshot and TypedWriter.
 */
package unnamed;

final class MetricDescriptorEncoder implements ObjectEncoder {
    static final MetricDescriptorEncoder INSTANCE = new MetricDescriptorEncoder();

    static
    {
        // Each descriptor pairs a field name with a ProtoExtension, whose tag sets that field's
        // protobuf number.
        FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
        ProtoExtension protoExtension = new ProtoExtension();
        protoExtension.setTag(1);
        nameBuilder.withProperty(protoExtension.build()).build();

        FieldDescriptor.Builder stagesBuilder = FieldDescriptor.builder("stages");
        ProtoExtension protoExtension1 = new ProtoExtension();
        protoExtension1.setTag(2);
        stagesBuilder.withProperty(protoExtension1.build()).build();

        FieldDescriptor.Builder runMiniBenchmarkBuilder = FieldDescriptor.builder("runMiniBenchmark");
        ProtoExtension protoExtension2 = new ProtoExtension();
        protoExtension2.setTag(3);
        runMiniBenchmarkBuilder.withProperty(protoExtension2.build()).build();
    }

    @Override
    public final void encode(Object value, Object writer) {
        MetricsSnapshot data = (MetricsSnapshot) value;
        TypedWriter typedWriter = (TypedWriter) writer;
        throw null;
    }

    private MetricDescriptorEncoder() {
    }
}
