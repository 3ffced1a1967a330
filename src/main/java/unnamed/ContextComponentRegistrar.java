/*
 * Single shared registrar whose create asks the dependency accessor for a Context and builds an
 * MlSdkInstanceIdProvider from it.
 */
package unnamed;

import android.content.Context;

public final class ContextComponentRegistrar implements ComponentRegistrar {
   public static final ContextComponentRegistrar INSTANCE;
   
   
   @Override
   public final Object create(ComponentAccessor dependencies) {
      // The accessor result is untyped; the cast below fails if it is not a Context.
      Object obj = dependencies.get(Context.class);
      
      return new MlSdkInstanceIdProvider((Context)obj);
   }
   
   private ContextComponentRegistrar() {
   }
   
   static {
      ContextComponentRegistrar registrar = new ContextComponentRegistrar();
      INSTANCE = registrar;
   }
}
