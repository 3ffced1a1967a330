/*
 * Stateless converter, shared through INSTANCE, that boxes a measurement's value as a Float.
 */
package unnamed;

final class FloatExtractor
implements Converter<Measurement, Float> {
    static final FloatExtractor INSTANCE = new FloatExtractor();

    @Override
    public Float extract(Measurement measurement) {
        return Float.valueOf(measurement.getValue());
    }
}
