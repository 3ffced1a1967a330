/*
 * Converter that turns a Measurement into a boxed Short using the measurement's own shortValue.
 */
package unnamed;

final class ShortConverter implements Converter<Measurement, Short> {
    static final ShortConverter INSTANCE = new ShortConverter();

    /**
     * The constructor is package-visible, so instances other than INSTANCE can be created within
     * the package.
     */
    ShortConverter() {
    }

    @Override // unnamed.Converter
    public Short convert(Measurement measurement) {
        return Short.valueOf(measurement.shortValue());
    }
}
