/*
 * Element at a position carrying two values, each bounded to 0 through 10 inclusive. The full
 * checks test for exactly 10.
 */
package unnamed;

final class RangedPair extends PositionedElement {

    private final int first;
    private final int second;

    RangedPair(int position, int first, int second) throws FormatError {
        super(position);
        // For example, (3, 11) or (-1, 5) throws FormatError, while (0, 10) is accepted.
        if (first < 0 || first > 10 || second < 0 || second > 10) {
            throw FormatError.create();
        }
        this.first = first;
        this.second = second;
    }

    int first() {
        return first;
    }

    int second() {
        return second;
    }

    boolean isFirstFull() {
        return first == 10;
    }

    boolean isSecondFull() {
        return second == 10;
    }
}
