/*
 * An Iterable whose elements are limited to Item2 subtypes.
 */
package unnamed;

import java.util.Iterator;

public interface ItemIterable<C extends Item2> extends Iterable<C> {
	@Override
	Iterator<C> iterator();
}
