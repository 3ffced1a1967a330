/*
 * Maps a Measurement to a boxed Double by reading its value; one shared, stateless instance is
 * exposed.
 */
package unnamed;

final class DoubleValueMapper implements Converter<Measurement, Double> {
    static final DoubleValueMapper INSTANCE = new DoubleValueMapper();

    @Override
    public Double apply(Measurement measurement) {
        return Double.valueOf(measurement.getValue());
    }
}
