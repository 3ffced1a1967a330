/*
 * Single-method provider of a Set of the library type named in its signature.
 */
package unnamed;

import java.util.Set;

public interface RequestManagerSetProvider {
  Set<com.bumptech.glide.i> getRequestManagers();

}
