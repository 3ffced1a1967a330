/*
 * Key built from three classes, for use in hash-based lookups. equals and hashCode compare the
 * first two classes strictly, and the third in a null-tolerant way.
 */
package unnamed;

public class MultiClassKey {
    private Class<?> firstClass;
    private Class<?> secondClass;
    private Class<?> thirdClass;

    /**
     * Leaves all three classes null; set must supply non-null first and second classes before
     * equals or hashCode is called on this key.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.set(first, second, third);
    }

    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiClassKey.class == o.getClass()) {
            MultiClassKey multiClassKey = (MultiClassKey) o;
            if (!this.firstClass.equals(multiClassKey.firstClass)) {
                return false;
            } else if (!this.secondClass.equals(multiClassKey.secondClass)) {
                return false;
            } else {
                // The third class may be null on either side; two nulls count as equal.
                if (!CollectionUtil.bothNullOrEqual(this.thirdClass, multiClassKey.thirdClass)) {
                    return false;
                }
                return true;
            }

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.firstClass.hashCode();
        result = 31 * result + this.secondClass.hashCode();
        // A null third class adds 0. Example: the hash is 31*(31*h1 + h2) + 0 when only two
        // classes are set.
        result = 31 * result + (this.thirdClass != null ? this.thirdClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
