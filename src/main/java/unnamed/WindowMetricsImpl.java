/*
 * Wraps a Bounds value and exposes it as a Rect. Equality and the hash code depend only on that
 * Bounds. The Rect constructor builds a Bounds from the given rectangle.
 */
package unnamed;

import android.graphics.Rect;

public final class WindowMetricsImpl {
    private final Bounds delegate;

    public WindowMetricsImpl(Bounds bounds) {
        RuntimeChecks.checkNotNullParameter(bounds, "_bounds");
        this.delegate = bounds;
    }

    public final Rect getBounds() {
        return this.delegate.toRect();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, then compares the wrapped Bounds values.
        if (obj != null && RuntimeChecks.areEqual(WindowMetricsImpl.class, obj.getClass())) {
            return RuntimeChecks.areEqual(this.delegate, ((WindowMetricsImpl) obj).delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public String toString() {
        return "WindowMetrics { bounds: " + getBounds() + " }";
    }

    public WindowMetricsImpl(Rect rect) {
        this(new Bounds(rect));
        RuntimeChecks.checkNotNullParameter(rect, "bounds");
    }
}
