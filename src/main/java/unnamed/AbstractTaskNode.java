/*
 * Subclasses must create a task from an operation, return a result and handle start; cancelling
 * does nothing by default.
 */
package unnamed;

public abstract class AbstractTaskNode extends kotlinx.coroutines.internal.d {
   public abstract Tag createTask(kotlinx.coroutines.internal.d.b operation);

   public abstract Object getResult();

   public abstract void onStart();

   public void onCancelled() {
   }
}
