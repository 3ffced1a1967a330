/*
 * Gives each new instance the next number from a static counter, and compares, orders, hashes and
 * prints instances by that number alone.
 */
package unnamed;

import java.io.Serializable;

public class SequentialId implements Comparable<SequentialId>, Serializable {
    private static int counter;
    private int id = 0;

    public SequentialId() {
        // The counter is raised before it is read, so the first instance gets 1 and the second
        // gets 2.
        counter++;
        this.id = counter;
    }

    @Override
    public int compareTo(SequentialId sequentialId) {
        int i = this.id;
        int i2 = sequentialId.id;
        if (i < i2) {
            return -1;
        }
        // Example: ids 3 and 5 give -1, and 5 and 3 give 1.
        return i > i2 ? 1 : 0;
    }

    @Override
    public boolean equals(Object object) {
        return (object instanceof SequentialId) && this.id == ((SequentialId) object).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return Integer.toString(this.id);
    }
}
