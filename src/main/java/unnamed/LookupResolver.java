/*
 * Answers LabelProvider queries from a Dictionary's LookupTable. Most methods pass a key straight
 * to the table. getIcon builds an entry from the parent and own index strings when the table has
 * no direct entry.
 */
package unnamed;

public final class LookupResolver implements LabelProvider {

    private final Dictionary dictionary;
    private final LookupTable lookup;

    private LookupResolver(Dictionary dictionary) {
        this.dictionary = dictionary;
        this.lookup = dictionary.getLookupTable();
    }

    /**
     * A null dictionary yields a null resolver instead of an exception, so callers must check the
     * result.
     */
    public static LookupResolver of(Dictionary dictionary) {
        if (dictionary == null) {
            return null;
        }
        return new LookupResolver(dictionary);
    }

    @Override
    public String describeEvent(RangeSpec range) {
        return lookup.describeRange(range.getStart(), range.getEnd());
    }

    @Override
    public String describeCode(int lookupKey) {
        return lookup.getCode(lookupKey);
    }

    @Override
    public String describeStatus(StopSpec stopId) {
        // Assumes the table holds an entry for this id, since getName is called on the result
        // directly.
        return lookup.getEntry(stopId.getId()).getName();
    }

    @Override
    public String describeType(int lookupKey) {
        return lookup.getType(lookupKey);
    }

    @Override
    public LookupEntry getIcon(int term) {
        LookupEntry result = lookup.findEntry(term);
        if (result == null) {
            // Use parent as result if we can.
            int parentIdx = getParentIndex(term);
            // Parent index -1 and -2 both produce null, so no fallback entry is made.
            if (parentIdx == -1) {
                return null;
            } else if (parentIdx == -2) {
                return null;
            }
            String parentValue = getTerm(parentIdx);

            // Pair our value with the parent's when the indexes differ.
            int ourIdx = lookup.getIndex(term);
            // When the term's own index equals its parent's, the result is a single-value entry.
            // Otherwise it pairs the parent's string with the term's string.
            if (ourIdx == parentIdx) {
                result = new LookupEntry(null, parentValue);
            } else {
                String ourValue = getTerm(ourIdx);
                result = new PairLookupEntry(null, parentValue, ourValue);
            }
        }
        return result;
    }

    public int getParentIndex(int lookupKey) {
        return lookup.getParentIndex(lookupKey);
    }

    public String getTerm(int lookupKey) {
        return dictionary.getString(lookupKey);
    }
}
