/*
 * Typed resource with a class, a value, a size and recycling.
 */
package unnamed;

public interface Resource2<Z> {

    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
