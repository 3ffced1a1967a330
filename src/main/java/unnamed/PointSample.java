/*
 * Mutable holder for an x and y coordinate and an integer count, each with a getter and a setter.
 */
package unnamed;

public class PointSample {

    private double x, y;
    private int count;

    public int getCount() {
        return count;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
