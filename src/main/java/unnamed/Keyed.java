/*
 * Contract for objects that expose a short key and a name.
 */
package unnamed;

public interface Keyed {

  short getKey();

  String getName();
}
