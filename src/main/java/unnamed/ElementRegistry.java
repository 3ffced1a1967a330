/*
 * Contract for a map of Message2 elements keyed by PdfName, carrying a SequentialId that can be
 * read and replaced.
 */
package unnamed;

import java.util.HashMap;

public interface ElementRegistry {

    SequentialId getId();

    void put(PdfName key, Message2 element);

    PdfName getKeyOf();

    Message2 get(PdfName key);

    void setIdentifier(SequentialId identifier);

    boolean isEmpty();

    HashMap<PdfName, Message2> getEntries();

    void remove(PdfName key);
}
