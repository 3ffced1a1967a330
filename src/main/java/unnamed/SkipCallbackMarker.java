/*
 * Supplies one shared SkipCallback annotation instance and can put it at the front of an
 * annotation array. equals and hashCode treat every SkipCallback as equal.
 */
package unnamed;

import java.lang.annotation.Annotation;

final class SkipCallbackMarker implements SkipCallback {

    private static final SkipCallback INSTANCE = new SkipCallbackMarker();

    static Annotation[] withMarker(Annotation[] original) {
        // An array that already carries SkipCallback is returned as is, so the marker is never
        // added twice.
        if (TypeUtils2.isAnnotationPresent(original, SkipCallback.class)) {
            return original;
        }

        // Builds a copy one slot longer, with the marker at index 0 and the original annotations
        // after it in order.
        Annotation[] withMarker = new Annotation[original.length + 1];
        withMarker[0] = INSTANCE;
        System.arraycopy(original, 0, withMarker, 1, original.length);
        return withMarker;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallback.class;
    }

    @Override
    public boolean equals(Object o) {
        // Any SkipCallback counts as equal, which matches the constant hashCode of 0.
        return o instanceof SkipCallback;
    }

    @Override
    public String toString() {
        return "@" + SkipCallback.class.getName() + "()";
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
