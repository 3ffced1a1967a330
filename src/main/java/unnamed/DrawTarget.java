/*
 * Drawing target contract: begin, readiness check, primitive acceptance, close and rectangle
 * intersection test.
 */
package unnamed;

public interface DrawTarget extends BaseTarget {

    void begin();

    boolean isReady();

    boolean accept(DrawPrimitive primitive);

    void close();

    boolean intersects(float x, float y, float width, float height);
}
