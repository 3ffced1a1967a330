/*
 * MultimapBase subclass built over a caller-supplied map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

class MapBasedMultimap extends MultimapBase {

  MapBasedMultimap(Map map) {
    super(map);
  }

  protected Collection createCollection() {
    throw new AbstractMethodError();
  }

}
