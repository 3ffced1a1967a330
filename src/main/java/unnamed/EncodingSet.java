package unnamed;

import java.util.Set;

/**
 * Declares a set of encoding types.
 */
public interface EncodingSet extends Collection2
{

    /**
     * Returns the set of encoding types.
     */
    Set<Encodings> getEntries();
}
