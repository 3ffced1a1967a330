/*
 * Stores a point stamped with wall-clock time and computes distance and speed between two points.
 */
package unnamed;

public class TimedPosition {

    public float x, y;
    public long time;

    public float distanceTo(TimedPosition destination){
        return (float)Math.sqrt(Math.pow(destination.x-x,2)+Math.pow(destination.y-y,2));
    }

    public TimedPosition setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        this.time = System.currentTimeMillis();
        return this;
    }

    public float speedTo(TimedPosition destination){
        // Result is distance per millisecond, positive when destination was stamped earlier.
        float speed = distanceTo(destination)/(time-destination.time);
        // NaN check (e.g. zero distance over zero time)
        if (speed != speed) {
            speed = 0;
        }
        return speed;
    }
}
