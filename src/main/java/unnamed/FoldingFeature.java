/*
 * Describes a fold-capable display feature that reports its orientation and whether it is folded.
 * FoldState and Orientation act as closed sets of constants: each has a private constructor and
 * builds its instances once in a static block.
 */
package unnamed;

public interface FoldingFeature extends FoldableDisplay {
   Orientation getOrientation();

   boolean isFolded();

   /**
    * No code outside this class can create a FoldState, so each state has exactly one instance and
    * states can be compared with ==.
    */
   public static final class FoldState {
      public static final FoldState FLAT;
      public static final FoldState HALF_OPENED;
      private final String name;

      static {
         new Companion(null);
         FLAT = new FoldState("FLAT");
         HALF_OPENED = new FoldState("HALF_OPENED");
      }

      private FoldState(String name) {
         this.name = name;
      }

      @Override
      public String toString() {
         // Returns the label given at construction, e.g. "HALF_OPENED" for HALF_OPENED.
         return this.name;
      }

      public static final class Companion {
         private Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }
      }
   }

   /**
    * Built the same way as FoldState, so VERTICAL and HORIZONTAL can also be compared by identity.
    */
   public static final class Orientation {
      public static final Orientation VERTICAL;
      public static final Orientation HORIZONTAL;
      private final String name;

      static {
         new Companion(null);
         VERTICAL = new Orientation("VERTICAL");
         HORIZONTAL = new Orientation("HORIZONTAL");
      }

      private Orientation(String name) {
         this.name = name;
      }

      @Override
      public String toString() {
         return this.name;
      }

      public static final class Companion {
         private Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }
      }
   }
}
