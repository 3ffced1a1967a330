/*
 * Small numeric helpers: Euclidean distance for float and int points, an int array sum, and
 * rounding that takes halves away from zero.
 */
package unnamed;

public final class GeometryUtils {

    public static float distance(float aX, float aY, float bX, float bY) {
        float xDiff = aX - bX;
        float yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public static float distanceInt(int aX, int aY, int bX, int bY) {
        int xDiff = aX - bX;
        int yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    public static int round(float d) {
        // Example: 2.5 becomes 3.0 and -2.5 becomes -3.0 before the cast truncates toward zero.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }
}
