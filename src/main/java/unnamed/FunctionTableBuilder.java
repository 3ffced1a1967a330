/*
 * Collects function entries by numeric code and by name, then turns them into a FunctionTable
 * whose array is indexed by code. addEntry keeps the two maps in step and rejects a repeated name
 * or code unless the call allows an override and that code was already registered with an
 * override. build must come after all addEntry calls, because it sizes the array from the highest
 * code seen.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class FunctionTableBuilder {
    private final Map<Integer, CodedPayload> indexToEntry;
    private final Map<String, CodedPayload> nameToEntry;
    private final Set<Integer> exportedIndexes;
    private int maxIndex = -1;

    public FunctionTableBuilder(int expectedSize) {
        // Sizing at 1.5 times the expected count keeps HashMap's default 0.75 load factor from
        // forcing a resize; for 100 entries the capacity is 150, and 150 * 0.75 = 112.5 exceeds
        // 100.
        nameToEntry = new HashMap<>(expectedSize * 3 / 2);
        indexToEntry = new HashMap<>(expectedSize * 3 / 2);
        exportedIndexes = new HashSet<>();
    }

    public void addEntry(int code, String name, int length, int isExported, byte importType, byte[] importData, boolean allowOverride) {
        CodedPayload entry = new CodedPayload(code, name, length, isExported, importType, importData);

        // maxIndex only grows, so a code that is later replaced still sets the array length in
        // build.
        if (code > maxIndex) {
            maxIndex = code;
        }

        Integer key = code;
        CodedPayload existingName = nameToEntry.get(name);
        if (existingName != null) {
            // The check looks at the new code, not the old entry's code. For example, re-adding
            // name "f" with code 5, where 5 was earlier added with an override, drops the old
            // index entry and continues.
            if (allowOverride && exportedIndexes.contains(key)) {
                indexToEntry.remove(existingName.getCode());
            } else {
                throw new RuntimeException("Multiple entries for function name '" + name + "'");
            }
        }
        CodedPayload existingIndex = indexToEntry.get(key);
        if (existingIndex != null) {
            if (allowOverride && exportedIndexes.contains(key)) {
                nameToEntry.remove(existingIndex.getName());
            } else {
                throw new RuntimeException("Multiple entries for function index (" + code + ")");
            }
        }

        // Only override-enabled additions mark a code as replaceable by a later override.
        if (allowOverride) {
            exportedIndexes.add(key);
        }
        indexToEntry.put(key, entry);
        nameToEntry.put(name, entry);
    }

    public FunctionTable build() {
        int count = nameToEntry.size();
        CodedPayload[] groupById = new CodedPayload[count];
        nameToEntry.values().toArray(groupById);
        // Codes must lie between 0 and maxIndex. Unused codes stay null, and with no entries at
        // all the array has length 0.
        CodedPayload[] byId = new CodedPayload[maxIndex + 1];
        for (int i = 0; i < count; i++) {
            CodedPayload e = groupById[i];
            byId[e.getCode()] = e;
        }
        // Hands over nameToEntry itself, so later addEntry calls would change the built table's
        // name lookup.
        return new FunctionTable(byId, nameToEntry);
    }
}
