/*
 * Deprecated container for two listener interfaces that add no members to ResultCallback2 and
 * BaseStateListener.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class ReferenceTracker {
  static {
    Collections.newSetFromMap(new WeakHashMap<>());
  }

  @Deprecated
  public interface LifecycleListener extends ResultCallback2 {

  }

  @Deprecated
  public interface StateListener extends BaseStateListener {

  }
}
