/*
 * Immutable pair of two ints, compared by value.
 */
package unnamed;

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        } else {
            IntPair otherPair = (IntPair)other;
            return this.first == otherPair.first && this.second == otherPair.second;
        }
    }

    @Override
    public final int hashCode() {
        // XOR of both parts, so (3,5) and (5,3) collide, and any pair with equal parts hashes to
        // 0.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        // Formats as first(second), so 3 and 7 give 3(7).
        return this.first + "(" + this.second + ")";
    }
}
