/*
 * The constructor always fails: throw null raises NullPointerException, which is rethrown wrapped
 * in DocumentException.
 */
package unnamed;

public class ThrowingAdapter extends AdapterBase {
    public ThrowingAdapter(AdapterInput input, int field) {
        try {
            throw null;
        } catch (Exception e) {
            throw new DocumentException(e);
        }
    }
}
