package unnamed;

/**
 * Singleton converter from Measurement to Boolean using booleanValue(); a null source throws
 * NullPointerException.
 */
final class ValueBooleanMapper implements Converter<Measurement, Boolean> {

    static final ValueBooleanMapper INSTANCE = new ValueBooleanMapper();

    @Override
    public Boolean convert(Measurement source) {
        return source.booleanValue();
    }
}
