/*
 * Abstract base for a serializable reference to a callable: it holds a bound receiver, owner
 * class, name, signature and a flag choosing package or class ownership. Subclasses supply the
 * reflected form through computeReflected, and getReflected caches it. References with no bound
 * receiver carry the shared NO_RECEIVER marker instead.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements ValueSource, Serializable {
   /**
    * Marker receiver for unbound references; the no-argument constructor passes it in.
    */
   public static final Object NO_RECEIVER;
   /**
    * Transient, so after deserialization it starts as null and getReflected recomputes it.
    */
   private transient ValueSource reflected;
   protected final Object receiver;
   private final Class owner;
   private final String name;
   private final String signature;
   private final boolean topLevel;
   
   public CallableReference() {
      this(NO_RECEIVER);
   }
   
   /**
    * Calls computeReflected on the first call and reuses the stored value later; a null result is
    * not cached, so computeReflected runs again on the next call.
    */
   public ValueSource getReflected() {
      ValueSource result = this.reflected;
      if (result == null) {
         result = this.computeReflected();
         this.reflected = result;
      }
      
      return result;
   }
   
   protected abstract ValueSource computeReflected();
   
   public Object getBoundReceiver() {
      return this.receiver;
   }
   
   public String getName() {
      return this.name;
   }
   
   /**
    * Returns null when no owner class was given; otherwise topLevel picks a package wrapper (true)
    * or a class wrapper (false) for the owner.
    */
   public DeclarationContainer getOwner() {
      Class ownerClass = this.owner;
      if (ownerClass == null) {
         return null;
      }
      return this.topLevel
            ? ReflectionSupport.getOrCreateKotlinPackage(ownerClass)
            : ReflectionSupport.createKotlinClass(ownerClass);
   }
   
   public String getSignature() {
      return this.signature;
   }
   
   static {
      NO_RECEIVER = NoReceiver.INSTANCE;
   }
   
   /**
    * Leaves owner, name and signature null and topLevel false, so getOwner on such a reference
    * returns null.
    */
   protected CallableReference(Object receiver) {
      this(receiver, (Class)null, (String)null, (String)null, false);
   }
   
   protected CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel) {
      super();
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.topLevel = topLevel;
   }
   
   private static class NoReceiver implements Serializable {
      private static final NoReceiver INSTANCE;
      
      static {
         INSTANCE = new NoReceiver();
      }
   }
}
