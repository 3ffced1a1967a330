/*
 * Entry table with a fixed type identifier whose clone copies every entry into a fresh instance of
 * the same class.
 */
package unnamed;

import java.util.Iterator;

public final class CloneableTable extends EntryTable {

	@Override
	public short getTypeId() {
		return 26;
	}

	@Override
	public Object clone() {
		EntryTable result = new CloneableTable();
		Iterator<EntryTable.Entry> iterator = entries();
		while (iterator.hasNext()) {
			EntryTable.Entry cv = iterator.next();
			// Each entry is re-added through put, so the copy holds the same row, column and value
			// references as the source.
			result.put(cv.rowKey, cv.columnKey, cv.value);
		}
		return result;
	}

}
