/*
 * Stateless converter that returns a Measurement's name; the shared INSTANCE means no new objects
 * are needed.
 */
package unnamed;

final class NameExtractor implements Converter<Measurement, String> {
    static final NameExtractor INSTANCE = new NameExtractor();

    @Override
    public String convert(Measurement measurement) {
        // A null measurement throws NullPointerException here.
        return measurement.getName();
    }
}
