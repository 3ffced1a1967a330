/*
 * Mutable int holder whose only non-private constructor ignores its DefaultMarker argument.
 */
package unnamed;

final class ValueHolder3 {
    int value;

    private ValueHolder3() {
    }

    ValueHolder3(DefaultMarker marker) {
    }
}
