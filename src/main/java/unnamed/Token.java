/*
 * Serializable base for typed tokens holding an int type, optional raw bytes and a ty2 info
 * object. Text enters through v03.c in the string constructor and setDataFromString, and leaves
 * through v03.d in toString; writeTo emits bytes only when data is set.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class Token implements Serializable {
   protected int type;
   protected byte[] data;
   protected ty2 info;

   protected Token(int type) {
      this.type = type;
   }

   protected Token(int type, byte[] data) {
      this.data = data;
      this.type = type;
   }

   public boolean isTypeSix() {
      return this.type == 6;
   }

   public boolean isTypeTen() {
      return this.type == 10;
   }

   public boolean isTypeFour() {
      return this.type == 4;
   }

   public boolean isTypeEight() {
      return this.type == 8;
   }

   public boolean isTypeTwo() {
      return this.type == 2;
   }

   public boolean isTypeSeven() {
      return this.type == 7;
   }

   public boolean isTypeThree() {
      return this.type == 3;
   }

   protected void setDataFromString(String text) {
      this.data = v03.c(text, null);
   }

   public void setInfo(ty2 info) {
      this.info = info;
   }

   /**
    * With null data nothing happens, not even the i33.J call; otherwise i33.J(writer, 11, this)
    * runs before the raw bytes are written.
    */
   public void writeTo(i33 writer, OutputStream out) throws IOException {
      if (this.data != null) {
         i33.J(writer, 11, this);
         out.write(this.data);
      }
   }

   public int getType() {
      return this.type;
   }

   /**
    * Types 7 and 10 return false here even though isTypeSeven and isTypeTen exist; so does 0 or
    * any number above 8.
    */
   public boolean isKnownType() {
      switch (this.type) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 8:
            return true;
         default:
            return false;
      }
   }

   public byte[] getData() {
      return this.data;
   }

   public ty2 getInfo() {
      return this.info;
   }

   @Override
   public String toString() {
      // Null data falls back to Object's class-and-hash text.
      return this.data == null ? super.toString() : v03.d(this.data, null);
   }

   public boolean isTypeFive() {
      return this.type == 5;
   }

   public boolean isTypeOne() {
      return this.type == 1;
   }

   protected Token(int type, String text) {
      this.type = type;
      this.data = v03.c(text, null);
   }
}
