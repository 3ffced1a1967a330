/*
 * Tracks a slider thumb's center, radius and height, and keeps a rectangle that extends radius to
 * each side of the center and half the height above and below it. The starting center is kept
 * separately as the initial point. The setters change the center and height but not the rectangle,
 * so updateBounds must be called afterwards to refresh it.
 */
package unnamed;

import android.graphics.RectF;

public class SliderThumb {
    private int centerX;
    private int centerY;
    private int radius;
    private final int initialX;
    private final int initialY;
    private int height;
    private final int width;
    private final RectF bounds;

    public SliderThumb(int centerX, int centerY, int height, int width, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.initialX = centerX;
        this.initialY = centerY;
        this.height = height;
        this.width = width;
        // For example, center (100, 50) with height 40 and radius 12 gives bounds (88, 30, 112,
        // 70). Width plays no part in the bounds.
        this.bounds = new RectF(
                centerX - radius,
                centerY - height / 2f,
                centerX + radius,
                centerY + height / 2f
        );
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getRadius() {
        return this.radius;
    }

    /**
     * The same RectF is returned each time, and updateBounds changes it in place, so holders see
     * later updates.
     */
    public RectF getBounds() {
        return this.bounds;
    }

    public int getInitialX() {
        return this.initialX;
    }

    public int getInitialY() {
        return this.initialY;
    }

    public int getCenterX() {
        return this.centerX;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void updateBounds() {
        this.bounds.set(
                (float) this.centerX - this.radius,
                this.centerY - this.height / 2f,
                (float) this.centerX + this.radius,
                this.centerY + this.height / 2f
        );
    }
}
