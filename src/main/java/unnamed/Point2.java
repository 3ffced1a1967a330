/*
 * Equality and hashing rest only on getX and getY as doubles, so a DoublePoint and a FloatPoint at
 * the same coordinates are equal. DoublePoint stores doubles, while FloatPoint stores floats and
 * narrows the values passed to setPosition.
 */
package unnamed;

/*
 * Base class for the various point types, relying on subclasses' implementation of getX() and getY()
 */
abstract
public class Point2 implements Cloneable {
	
	protected Point2(){}
	@Override
	public Object clone() {
		try {
			// A shallow copy from Object.clone is enough, since both subclasses hold only
			// primitive fields.
			return super.clone();
		}
		catch(CloneNotSupportedException e) { throw new InternalError(); } // should never happen
	}
	@Override
	public boolean equals(Object obj) {
		
		if(obj == this) return true;
		
		if(obj instanceof Point2) {
			Point2 other = (Point2)obj;
			// Uses ==, so a NaN coordinate never matches, while 0.0 and -0.0 count as equal.
			return this.getX() == other.getX() && this.getY() == other.getY();
		}
		return false;
	}
	@Override
	public int hashCode() {
		// Feeds getX and then getY, in that order, into a te1 and returns its hashCode.
		te1 hash = new te1();
		hash.a(this.getX());
		hash.a(this.getY());
		return hash.hashCode();
	}
	
	public abstract double getX();
	public abstract double getY();
	
	public abstract void setPosition(double x, double y);

	public static class DoublePoint extends Point2 {
		
		public double x, y;
		
		@Override public double getX() { return this.x; }
		@Override public double getY() { return this.y; }
		@Override public void setPosition(double newX, double newY) { this.x = newX; this.y = newY; }
		@Override public String toString() { return DoublePoint.class.getName() + "[x=" + this.x + ",y=" + this.y + "]"; }
	}

	public static class FloatPoint extends Point2 {
		
		public float x, y;
		
		public FloatPoint(){}
		public FloatPoint(float x, float y){
			this.x = x; this.y = y;
		}
		
		@Override public double getX() { return this.x; }
		@Override public double getY() { return this.y; }
		/**
		 * The cast to float can lose precision; for example, 0.1 set here reads back from getX as
		 * 0.10000000149011612.
		 */
		@Override public void setPosition(double newX, double newY) { this.x = (float)newX; this.y = (float)newY; }
		@Override public String toString() { return FloatPoint.class.getName() + "[x=" + this.x + ",y=" + this.y + "]"; }
	}
}
