/*
 * Reads a length-prefixed vector of ElementValue objects from a VectorInput and returns them as an
 * array. The type fixed at construction picks, for every element, between readPrimary (type 0, and
 * 12, which is read like 0) and readSecondary (any other type).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ElementListReader {

	private final short type;

	public ElementListReader(short type) {
		this.type = type;
	}
	
	public ElementValue[] readElements(VectorInput input) {
		final long len = input.readLength();
		// A Java array can't hold more than Integer.MAX_VALUE entries, so longer lengths are
		// rejected before the narrowing cast.
		if (len > Integer.MAX_VALUE) {
			throw new UnsupportedOperationException("Vector is too long -- " + len);
		}
		final int vl = (int)len;
		// type 12 is read the same way as type 0
		short type = this.type == 12 ? 0 : this.type;
		final List<ElementValue> list = new ArrayList<ElementValue>();
		for (int ix = 0; ix < vl; ++ix) {
			final ElementValue obj = new ElementValue(type, null);
			if (type == 0) {
				obj.readPrimary(input);
			} else {
				obj.readSecondary(input);
			}
			list.add(obj);
		}
		return list.toArray(new ElementValue[list.size()]);
	}
}
