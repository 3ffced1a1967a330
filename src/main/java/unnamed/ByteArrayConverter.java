/*
 * A single shared converter whose apply casts its argument to byte[] and returns that same array,
 * so a non-array argument throws ClassCastException.
 */
package unnamed;

public final class ByteArrayConverter implements ValueConverter {
   public static final ByteArrayConverter INSTANCE;
   
   @Override
   public final Object apply(Object obj) {
      byte[] b = (byte[])obj;
      return b;
   }
   
   
   static {
      ByteArrayConverter converter = new ByteArrayConverter();
      INSTANCE = converter;
   }
   
   /**
    * The private constructor leaves INSTANCE, built in the static block, as the only instance.
    */
   private ByteArrayConverter() {
   }
}
