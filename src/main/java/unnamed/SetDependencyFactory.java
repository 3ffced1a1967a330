/*
 * A stateless singleton whose create passes the set that accessor.getAll returns for
 * ComponentDefinition.Entry to a new ComponentDefinition.
 */
package unnamed;

import java.util.Set;

public final class SetDependencyFactory implements ComponentRegistrar {
  public static final SetDependencyFactory INSTANCE = new SetDependencyFactory();

  private SetDependencyFactory() {}

  @Override
  public final Object create(ComponentAccessor accessor) {
    Set proxies = accessor.getAll(ComponentDefinition.Entry.class);
    return new ComponentDefinition(proxies);
  }
}
