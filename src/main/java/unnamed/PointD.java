/*
 * Hands out reusable double-valued points from a shared pool sized 64, so callers obtain one, set
 * its coordinates, and recycle it when done.
 */
package unnamed;

/**
 * Pooled point with double coordinates.
 */
public class PointD extends ObjectPool.Poolable {

    private static ObjectPool<PointD> POOL;

    static {
        POOL = ObjectPool.create(64, new PointD(0,0));
        POOL.setReplenishPercentage(0.5f);
    }

    public double x;
    public double y;

    private PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static PointD obtain(double x, double y) {
        // A pooled point may keep coordinates from an earlier use, so both are overwritten before
        // it is returned.
        PointD result = POOL.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(PointD pointD) {
        POOL.recycle(pointD);
    }

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new PointD(0, 0);
    }

    public String toString(){
        return "MPPointD, x: "+x+", y: "+y;
    }
}
