package unnamed;

/**
 * Callback that receives an event registrar.
 */
public interface ResultCallback5 {

   /**
    * Receives the registrar. Its type argument is unknown to implementers.
    */
   void onResult(EventRegistrar<?> registrar);
}
