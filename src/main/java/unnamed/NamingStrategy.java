/*
 * Strategy that turns a reflected field into a descriptive string.
 */
package unnamed;

import java.lang.reflect.Field;

public interface NamingStrategy {
    public String describeField(Field field);
}
