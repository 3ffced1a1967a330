/*
 * Presents the values of a BackingMap as a collection. clear and size go straight to the map, and
 * iteration uses the map's own values when getMap returns one, or a ValueIterator otherwise.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

final class ValuesCollection extends AbstractCollection
{
    final BackingMap backingMap;

    ValuesCollection(BackingMap backingMap)
    {
        super();
        this.backingMap = backingMap;
    }

    public final void clear()
    {
        backingMap.clear();
    }

    public final Iterator iterator()
    {
        BackingMap backingMap = this.backingMap;
        Map m;
        return ((m = backingMap.getMap()) != null)
                ? m.values().iterator()
                : new ValueIterator(backingMap);
    }

    public final int size()
    {
        return backingMap.size();
    }

}
