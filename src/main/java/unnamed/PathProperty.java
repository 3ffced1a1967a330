package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

class PathProperty<T> extends Property<T, Float> {
  private final Property<T, PointF> pointProperty;

  private final PathMeasure pathMeasure;
  private final float pathLength;
  private final float[] position = new float[2];

  /**
   * Reused on every set, so pointProperty must read the values, not keep this instance.
   */
  private final PointF tmpPoint = new PointF();

  private float currentValue;

  /**
   * Returns a new PathProperty instance with the provided point property and point to set a
   * position on the provided path
   */
  PathProperty(Property<T, PointF> pointProperty, Path path) {
    super(Float.class, pointProperty.getName());
    this.pointProperty = pointProperty;

    // Length is measured once. Later changes to path are not seen.
    pathMeasure = new PathMeasure(path, false);
    pathLength = pathMeasure.getLength();
  }

  /** Returns the value of the PathProperty */
  @Override
  public Float get(T object) {
    // Returns the last value set, or 0 before any set. It is never read back from the object.
    return currentValue;
  }

  /** Sets the value of the PathProerty, using the backing point property */
  @Override
  public void set(T object, Float value) {
    currentValue = value;
    // The value is a fraction of the path length. For example, 0.5 on a 200px path gives the point
    // 100px along.
    pathMeasure.getPosTan(value * pathLength, position, null);
    tmpPoint.x = position[0];
    tmpPoint.y = position[1];
    pointProperty.set(object, tmpPoint);
  }
}
