package unnamed;

/**
 * Utility for reading integer Java system properties.
 */
public class SystemPropertyUtil {

    private static ClassLogger logger = ClassLoggerFactory.forClass(SystemPropertyUtil.class);

    /**
     * Returns the value of the Java system property with the specified
     * {@code key} parsed as an integer, while falling back to the specified
     * default value if it cannot be parsed.
     *
     * @return the property value.
     *         {@code def} if there's no such property or if its value is not
     *         a valid integer.
     */
    public static int getIntProperty(String key, int def) {
        int i = def;
        String v = System.getProperty(key);
        try {
            // An absent property gives null, which parseInt rejects. So def is returned and a
            // message is logged even when the property is simply unset.
            i = Integer.parseInt(v);
        } catch (Exception e) {
            logger.log(7, "System property -D" + key + " do not contains a valid integer " + v);
        }
        return i;
    }
}
