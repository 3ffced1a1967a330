/*
 * Holds popup layout options: elevation, span and offset values, an animation flag, and a
 * placement that defaults to TOP. The constructor sets the inherited arrowOffset to 4 dp converted
 * to pixels.
 */
package unnamed;

public class PopupParams extends BaseParams {
    protected float elevation = 0f;
    public int spanX = 1;
    public int spanY = 1;
    public int offsetX;
    public int offsetY;

    private boolean animated = false;
    private Placement placement = Placement.TOP;

    public PopupParams() {
        arrowOffset = DisplayUtils.convertDpToPixel(4f);
    }

    public float getElevation() {
        return elevation;
    }

    public Placement getPlacement() {
        return placement;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public enum Placement {
        TOP, BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE, BOTTOM_INSIDE
    }
}
