/*
 * Has only a no-argument constructor and keeps no state.
 */
package unnamed;

import java.util.HashMap;

public class MapHolder {
	public MapHolder() {
		new HashMap<>();
	}
}
