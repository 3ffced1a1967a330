/*
 * Single-method contract that hands out an object's androidx.lifecycle.h instance.
 */
package unnamed;

public interface LifecycleOwner {
    androidx.lifecycle.h getLifecycle();
}
