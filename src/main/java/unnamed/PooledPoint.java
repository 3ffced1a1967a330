/*
 * Mutable float x/y point taken from a shared ObjectPool. obtain, obtainAt and copyOf take an
 * instance from the pool, with the last two setting its coordinates, and recycle returns it for
 * reuse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PooledPoint extends ObjectPool.Poolable {
  public float x, y;

  private static ObjectPool<PooledPoint> pool = ObjectPool.create(32, new PooledPoint(0, 0));
  static {
    pool.setReplenishPercentage(0.5f);
    new Parcelable.Creator<PooledPoint>() {
      @Override
      public PooledPoint createFromParcel(Parcel in) {
        PooledPoint r = new PooledPoint();
        r.readFromParcel(in);
        return r;
      }

      @Override
      public PooledPoint[] newArray(int size) {
        return new PooledPoint[size];
      }
    };
  }

  public PooledPoint() {}

  public static PooledPoint obtain() {
    return pool.get();
  }

  public static PooledPoint obtainAt(float x, float y) {
    // The coordinates are set after the instance is taken from the pool.
    PooledPoint inst = pool.get();
    inst.x = x;
    inst.y = y;
    return inst;
  }

  public static PooledPoint copyOf(PooledPoint m) {
    PooledPoint inst = pool.get();
    inst.x = m.x;
    inst.y = m.y;
    return inst;
  }

  /**
   * After recycling, the caller should drop its reference, because a later obtain may hand out the
   * same instance.
   */
  public static void recycle(PooledPoint instance) {
    pool.recycle(instance);
  }

  @Override
  protected ObjectPool.Poolable instantiate() {
    return new PooledPoint();
  }

  /**
   * Reads two floats, x first and then y.
   */
  public void readFromParcel(Parcel in) {
    x = in.readFloat();
    y = in.readFloat();
  }

  public PooledPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
