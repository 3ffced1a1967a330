/*
 * List with random access that also reports validity, returns Dependency elements by index and can
 * be reset.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface Dependency extends List, RandomAccess {
	public boolean isValid();

	public Dependency getAt(int index);

	public void reset();

}
