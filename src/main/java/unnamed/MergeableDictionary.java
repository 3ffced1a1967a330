/*
 * Puts a dictionary under a name: empty input is ignored, an existing dictionary there gets
 * mergeEntries with the input, and otherwise the input itself is stored.
 */
package unnamed;

class MergeableDictionary extends PdfDictionary {
    void mergeInto(PdfName property, PdfDictionary to) {
        if (to.size() == 0) {
            return;
        }
        PdfDictionary from = getDictionary(property);
        if (from != null) {
            from.mergeEntries(to);
        } else {
            put(property, to);
        }
    }
}
