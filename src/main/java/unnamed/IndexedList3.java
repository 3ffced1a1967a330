/*
 * Lets AbstractIndexList read an ImmutableList: the list's size and the given hash code go to the
 * base class, and items are fetched by index.
 */
package unnamed;

final class IndexedList3 extends AbstractIndexList {
	private final ImmutableList l;

	IndexedList3(ImmutableList l, int hashCode) {
		super(l.size(), hashCode);
		this.l = l;
	}

	@Override
	protected final Object getItem(int i) {
		return this.l.get(i);
	}
}
