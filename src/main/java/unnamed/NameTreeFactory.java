/*
 * Turns a map of names to objects into a sorted tree of PdfDictionary nodes with at most 64
 * entries per node. With 64 names or fewer, a single dictionary holds alternating name and value
 * entries under q13.E3. Larger maps are split into leaves of 64 names, each also holding its first
 * and last name under q13.h3, and each passed to writer.z with the result of a() kept. Those
 * results are grouped 64 at a time into parent nodes until at most 64 remain, and the returned
 * root lists them under q13.U2. An empty map gives null.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class NameTreeFactory {
    private static final int LIMIT = 64;

    public static PdfDictionary buildTree(HashMap<String, ? extends Message2> items, i33 writer) throws IOException {
        String[] names;
        if (items.isEmpty()) {
            return null;
        }
        names = new String[items.size()];
        names = items.keySet().toArray(names);
        // String natural order, comparing UTF-16 code units.
        Arrays.sort(names);
        if (names.length <= LIMIT) {
            PdfDictionary dictionary = new PdfDictionary();
            ArrayValue array = new ArrayValue();
            for (int i = 0; i < names.length; i++) {
                // Each name is followed by its value, so the array holds twice as many entries as
                // there are names.
                array.add(new a33(names[i], null));
                array.add(items.get(names[i]));
            }
            dictionary.putObject(q13.E3, array);
            return dictionary;
        } else {
            // Ceiling division: 150 names give (150+63)/64 = 3 leaves, covering indexes 0-63,
            // 64-127 and 128-149.
            int leaves = (names.length + LIMIT - 1) / LIMIT;
            h13[] leaf = new h13[leaves];
            for (int k = 0; k < leaves; ++k) {
                int s = k * LIMIT;
                int e = Math.min(s + LIMIT, names.length);
                PdfDictionary dictionary = new PdfDictionary();
                ArrayValue array = new ArrayValue();
                array.add(new a33(names[s], null));
                // e - 1 is the last index in this leaf, e.g. 149 for the third leaf above.
                array.add(new a33(names[e - 1], null));
                dictionary.putObject(q13.h3, array);
                array = new ArrayValue();
                for (; s < e; ++s) {
                    array.add(new a33(names[s], null));
                    array.add(items.get(names[s]));
                }
                dictionary.putObject(q13.E3, array);
                leaf[k] = writer.z(dictionary).a();
            }
            // Number of names one node at the level being built covers: 64 for leaves, then 4096,
            // then 262144.
            int tt = LIMIT;
            while (leaves > LIMIT) {
                tt *= LIMIT;
                // Parents at this level, counted from the names: 5000 names give 79 leaves, then
                // (5000+4095)/4096 = 2 parents, over leaves 0-63 and 64-78.
                int t = (names.length + tt - 1) / tt;
                for (int k = 0; k < t; ++k) {
                    int s = k * LIMIT;
                    int e = Math.min(s + LIMIT, leaves);
                    PdfDictionary dictionary = new PdfDictionary();
                    ArrayValue arr = new ArrayValue();
                    arr.add(new a33(names[k * tt], null));
                    // Limits come from the names array, from index k*tt to the end of that span
                    // clamped at the last name: 4096 and 4999 for the second parent above.
                    arr.add(new a33(names[Math.min((k + 1) * tt, names.length) - 1], null));
                    dictionary.putObject(q13.h3, arr);
                    arr = new ArrayValue();
                    for (; s < e; ++s) {
                        arr.add(leaf[s]);
                    }
                    dictionary.putObject(q13.U2, arr);
                    // Parent k goes into slot k, which is never above 64k, the first slot it read,
                    // so no child still to be read is overwritten.
                    leaf[k] = writer.z(dictionary).a();
                }
                // The loop stops once 64 or fewer nodes remain, e.g. 2 in the example above.
                leaves = t;
            }
            ArrayValue array = new ArrayValue();
            for (int k = 0; k < leaves; ++k) {
                array.add(leaf[k]);
            }
            // The root has no q13.h3 entry, only its child references under q13.U2.
            PdfDictionary dictionary = new PdfDictionary();
            dictionary.putObject(q13.U2, array);
            return dictionary;
        }
    }
}
