/*
 * Supplies one shared Listener instance with the behaviour inherited from BaseProvider.
 */
package unnamed;

import java.util.HashMap;

public class DefaultEmptyProvider extends BaseProvider implements Listener {

	public static final Listener INSTANCE = new DefaultEmptyProvider();

	static {
		new HashMap<>();
	}

}
