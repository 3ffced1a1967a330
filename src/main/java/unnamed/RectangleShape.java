/*
 * Array value of four numbers holding a rectangle as left, top, right, bottom. Every constructor
 * funnels into the five-argument one, which swaps x and y coordinates for rotations of 90 or 270
 * and appends the four numbers to the array. After construction the add overrides return false
 * without adding. transform maps both corners through a matrix and returns a new rectangle with
 * sorted coordinates.
 */
package unnamed;

public class RectangleShape
extends ArrayValue {
    private float left = 0.0f;
    private float top = 0.0f;
    private float right = 0.0f;
    private float bottom = 0.0f;

    public RectangleShape(float left, float top, float right, float bottom, int rotation) {
        // A quarter turn swaps width and height, e.g. (0, 0, 100, 50) with rotation 90 is stored
        // as left 0, top 0, right 50, bottom 100; any other rotation, such as 180, is stored as
        // given.
        if (rotation == 90 || rotation == 270) {
            this.left = top;
            this.top = left;
            this.right = bottom;
            this.bottom = right;
        } else {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        // super.add is required because this class's add override returns false without adding
        // anything.
        super.add(new NumberValue(this.left));
        super.add(new NumberValue(this.top));
        super.add(new NumberValue(this.right));
        super.add(new NumberValue(this.bottom));
    }

    public RectangleShape(float left, float top, float right, float bottom) {
        this(left, top, right, bottom, 0);
    }

    public RectangleShape(float right, float bottom) {
        this(0.0f, 0.0f, right, bottom, 0);
    }

    public RectangleShape(PageRect rect, int rotation) {
        this(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), rotation);
    }

    public RectangleShape(PageRect rect) {
        this(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), 0);
    }

    // the rectangle is immutable, so additions are rejected
    @Override
    public boolean addFloats(float[] values) {
        return false;
    }

    public float getTop() {
        return this.top;
    }

    public float getHeight() {
        // Negative if bottom was passed below top; only transform sorts the coordinates.
        return this.bottom - this.top;
    }

    public float getLeft() {
        return this.left;
    }

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public RectangleShape transform(AffineMatrix matrix) {
        float[] f = new float[]{this.left, this.top, this.right, this.bottom};
        // Treats f as two x,y points, (left, top) and (right, bottom), and transforms them in
        // place.
        matrix.transformPoints(f, 0, f, 0, 2);
        float[] r = new float[4];
        r[0] = f[0];
        r[1] = f[1];
        r[2] = f[2];
        r[3] = f[3];
        // A flip or rotation can swap corners, so each axis is sorted, e.g. corners mapped to (30,
        // 10) and (5, 40) become left 5, top 10, right 30, bottom 40.
        if (f[0] > f[2]) {
            r[0] = f[2];
            r[2] = f[0];
        }
        if (f[1] > f[3]) {
            r[1] = f[3];
            r[3] = f[1];
        }
        // Built with rotation 0, so the sorted values are stored without another swap.
        return new RectangleShape(r[0], r[1], r[2], r[3]);
    }

    @Override
    public boolean addInts(int[] values) {
        return false;
    }

    public float getWidth() {
        return this.right - this.left;
    }

    @Override
    public boolean add(Message2 obj) {
        return false;
    }
}
