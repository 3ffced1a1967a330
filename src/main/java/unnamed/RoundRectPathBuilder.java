/*
 * Builds a closed outline inside a rectangle from an x74: a shape path for each of four corners
 * plus a path joining each corner to the next. Each index maps to a bounds corner and a rotation,
 * and two matrices per index place the corner path and the joining path. calculatePath computes
 * every corner path and matrix first, then walks indices 0 to 3 handing each path to the output;
 * joining paths that overlap a corner collect in a separate path that is unioned in at the end.
 * The instance's matrices, paths and buffers are reused on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

public class RoundRectPathBuilder
{
    // One shape path per corner index.
    private final z74[] edges = new z74[4];
    // Matrices that translate and rotate the corresponding shape path.
    private final Matrix[] edgeMatrices = new Matrix[4];
    // Matrices that translate and rotate the path between two corners.
    private final Matrix[] cornerMatrices = new Matrix[4];

    /**
     * Scratch objects reused on every call: tempPoint takes a bounds corner, cornerPath gathers
     * joining paths that overlap a corner, edgePath holds the bounds rectangle, and tempCorner is
     * refilled for each joining path.
     */
    private final PointF tempPoint = new PointF();
    private final Path cornerPath = new Path();
    private final Path edgePath = new Path();
    private final z74 tempCorner = new z74();

    private final float[] pointBuffer = new float[2];
    private final float[] pointBuffer2 = new float[2];
    private final Path cornerPathBuffer = new Path();
    private final Path edgePathBuffer = new Path();


    private boolean clipEnabled = true;

    public RoundRectPathBuilder()
    {
        for (int i = 0; i < 4; ++i)
        {
            edges[i] = new z74();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    /**
     * Returns one shared instance created on first use through the holder class; because its
     * buffers are reused, calls on it overwrite each other's intermediate state.
     */
    public static RoundRectPathBuilder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This and the two selectors below send index 0 and any value outside 1 to 3 to the same
     * default, so an out-of-range index does not throw here.
     */
    private ic0 getCornerTreatment(int index, x74 shapeAppearance)
    {
        switch (index) {
            case 1:
                return shapeAppearance.l();
            case 2:
                return shapeAppearance.j();
            case 3:
                return shapeAppearance.r();
            case 0:
            default:
                return shapeAppearance.t();
        }
    }

    private jc0 getEdgeTreatment(int index, x74 shapeAppearance)
    {
        switch (index) {
            case 1:
                return shapeAppearance.k();
            case 2:
                return shapeAppearance.i();
            case 3:
                return shapeAppearance.q();

            case 0:
            default:
                return shapeAppearance.s();
        }
    }

    private gv0 getCornerTreatmentCurve(int index, x74 shapeAppearance)
    {
        switch (index) {
            case 1:
                return shapeAppearance.h();

            case 2:
                return shapeAppearance.n();

            case 3:
                return shapeAppearance.p();

            case 0:
            default:
                return shapeAppearance.o();
        }
    }

    /**
     * Writes the outline described by {@code shapeAppearance} within {@code bounds}
     * into {@code path}.
     *
     * @param shapeAppearance    the shape appearance
     * @param interpolation      passed on to the corner and edge treatments
     * @param bounds             the bounds to calculate the corners and edges in
     * @param shapePathListener  notified of each corner and edge path with its matrix; may be null
     * @param path               the path to be calculated
     */
    public void calculatePath(x74 shapeAppearance, float interpolation, RectF bounds,
            ShapePathListener shapePathListener, Path path)
    {
        // Rewinding the output and both work paths clears the previous call's contours; edgePath
        // then holds the bounds rectangle, clockwise, for the clipping step.
        path.rewind();
        cornerPath.rewind();
        edgePath.rewind();
        edgePath.addRect(bounds, Path.Direction.CW);
        ShapePathState state = new ShapePathState(shapeAppearance, interpolation, bounds, shapePathListener, path);

        // Every transform is computed before any path is added because addEdgePath for an index
        // reads the corner path and matrix of the next index, so index 0 already needs index 1.
        for (int index = 0; index < 4; ++index) {
            calculateCornerTransform(state, index);
            calculateEdgeTransform(index);
        }

        for (int index = 0; index < 4; ++index) {
            addCornerPath(state, index);
            addEdgePath(state, index);
        }

        path.close();
        cornerPath.close();
        // Path.op needs API 19; below that, or when no joining path was diverted into cornerPath,
        // the output is left as built.
        if ((Build.VERSION.SDK_INT >= 19) && (!cornerPath.isEmpty())) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    public void calculatePathWithoutListener(x74 shapeAppearance, float interpolation, RectF bounds,
            Path path)
    {
        calculatePath(shapeAppearance, interpolation, bounds, null, path);
    }

    private void calculateCornerTransform(ShapePathState state, int index)
    {
        // The getEdgeTreatment result fills edges[index] through b(), given a 90 degree angle, the
        // interpolation, the bounds and the getCornerTreatment result.
        ic0 cornerSize = getCornerTreatment(index, state.shapeAppearance);
        getEdgeTreatment(index, state.shapeAppearance).b(edges[index], 90.0F, state.interpolation, state.bounds,
                cornerSize);

        // The path is placed at this index's bounds corner and turned by (index + 1) * 90 degrees;
        // the translation is set first and the rotation pre-applied, so points rotate before being
        // moved to the corner.
        float transformRotation = getRotation(index);
        edgeMatrices[index].reset();
        getEdgePoint(index, state.bounds, tempPoint);
        Matrix matrix = edgeMatrices[index];
        PointF tempPoint = this.tempPoint;
        matrix.setTranslate(tempPoint.x, tempPoint.y);
        edgeMatrices[index].preRotate(transformRotation);
    }

    /**
     * Anchors this index's joining-path matrix at the i(), j() point of edges[index] mapped
     * through that corner's matrix, using the same rotation as the corner.
     */
    private void calculateEdgeTransform(int index)
    {
        pointBuffer[0] = edges[index].i();
        pointBuffer[1] = edges[index].j();
        edgeMatrices[index].mapPoints(pointBuffer);
        float transformRotation = getRotation(index);
        cornerMatrices[index].reset();
        Matrix matrix = cornerMatrices[index];
        float[] tempPoint = pointBuffer;
        matrix.setTranslate(tempPoint[0], tempPoint[1]);
        cornerMatrices[index].preRotate(transformRotation);
    }

    /**
     * Indices run clockwise on screen from the top-right: 0 right/top, 1 right/bottom, 2
     * left/bottom, 3 left/top; any other value is treated as 0.
     */
    private void getEdgePoint(int index, RectF bounds, PointF point)
    {
        switch (index) {
            case 1:
                point.set(bounds.right, bounds.bottom);
                break;

            case 2:
                point.set(bounds.left, bounds.bottom);
                break;

            case 3:
                point.set(bounds.left, bounds.top);
                break;

            case 0:
            default:
                point.set(bounds.right, bounds.top);
                break;
        }
    }

    private float getRotation(int index)
    {
        return (index + 1) * 90;
    }

    private void addCornerPath(RoundRectPathBuilder.ShapePathState state, int index)
    {
        pointBuffer[0] = edges[index].k();
        pointBuffer[1] = edges[index].l();
        edgeMatrices[index].mapPoints(pointBuffer);
        if (index == 0) {
            state.path.moveTo(pointBuffer[0], pointBuffer[1]);
        } else {
            state.path.lineTo(pointBuffer[0], pointBuffer[1]);
        }

        edges[index].d(edgeMatrices[index], state.path);
        if (state.listener != null) {
            state.listener.onCornerPath(edges[index], edgeMatrices[index], index);
        }
    }

    private void addEdgePath(RoundRectPathBuilder.ShapePathState state, int index)
    {
        // The next index wraps, so index 3 joins back to corner 0 and the outline closes.
        int nextIndex = (index + 1) % 4;
        pointBuffer[0] = edges[index].i();
        pointBuffer[1] = edges[index].j();
        edgeMatrices[index].mapPoints(pointBuffer);
        pointBuffer2[0] = edges[nextIndex].k();
        pointBuffer2[1] = edges[nextIndex].l();
        edgeMatrices[nextIndex].mapPoints(pointBuffer2);
        // The gap is the straight-line distance between this corner's mapped i(), j() point and
        // the next corner's mapped k(), l() point, less 0.001 and never below 0; points (100, 10)
        // and (100, 50) give 39.999.
        float interpolatedCornerAngle = Math.max(
                (float) Math.hypot(pointBuffer[0] - pointBuffer2[0], pointBuffer[1] - pointBuffer2[1]) - 0.001F, 0.0F);
        float edgeDistance = getEdgeDistance(state.bounds, index);
        tempCorner.n(0.0F, 0.0F);
        gv0 cornerTreatment = getCornerTreatmentCurve(index, state.shapeAppearance);
        cornerTreatment.d(interpolatedCornerAngle, edgeDistance, state.interpolation, tempCorner);
        cornerPathBuffer.reset();
        tempCorner.d(cornerMatrices[index], cornerPathBuffer);

        // The joining path is diverted into cornerPath only when Path.op exists (API 19) and
        // either the curve's c() is true or the joining path overlaps this corner's path or the
        // next one.
        if ((clipEnabled) && (Build.VERSION.SDK_INT >= 19)
                && ((cornerTreatment.c()) || (isCornerClipped(cornerPathBuffer, index))
                || (isCornerClipped(cornerPathBuffer, nextIndex)))) {
            cornerPathBuffer.op(cornerPathBuffer, edgePath, Path.Op.DIFFERENCE);
            // In the diverted case the joining path gets its own contour in cornerPath, starting
            // at its mapped k(), l() point, and reaches the output only through the union in
            // calculatePath.
            pointBuffer[0] = tempCorner.k();
            pointBuffer[1] = tempCorner.l();
            cornerMatrices[index].mapPoints(pointBuffer);
            cornerPath.moveTo(pointBuffer[0], pointBuffer[1]);
            tempCorner.d(cornerMatrices[index], cornerPath);
        } else {
            tempCorner.d(cornerMatrices[index], state.path);
        }

        if (state.listener != null) {
            state.listener.onEdgePath(tempCorner, cornerMatrices[index], index);
        }
    }

    /**
     * Maps the point held in c and d_3 of edges[index]; indices 1 and 3 return the horizontal
     * distance to the bounds centre, others the vertical one. With bounds 0 to 100 wide and a
     * mapped x of 100 at index 1, the result is |50 - 100| = 50.
     */
    private float getEdgeDistance(RectF bounds, int index)
    {
        pointBuffer[0] = edges[index].c;
        pointBuffer[1] = edges[index].d_3;
        edgeMatrices[index].mapPoints(pointBuffer);
        if ((index == 1) || (index == 3)) {
            return Math.abs(bounds.centerX() - pointBuffer[0]);
        }
        return Math.abs(bounds.centerY() - pointBuffer[1]);
    }

    /**
     * Rebuilds edges[cornerIndex] in edgePathBuffer and intersects the given path with it in
     * place, so the caller's path is replaced by the overlap; the result is true whenever that
     * overlap has non-empty bounds.
     */
    private boolean isCornerClipped(Path cornerPath, int cornerIndex)
    {
        edgePathBuffer.reset();
        edges[cornerIndex].d(edgeMatrices[cornerIndex], edgePathBuffer);

        RectF bounds = new RectF();
        cornerPath.computeBounds(bounds, true);
        edgePathBuffer.computeBounds(bounds, true);
        cornerPath.op(edgePathBuffer, Path.Op.INTERSECT);
        cornerPath.computeBounds(bounds, true);
        return (!bounds.isEmpty()) || ((bounds.width() > 1.0F) && (bounds.height() > 1.0F));
    }

    /**
     * Listener notified of each corner and edge {@link z74} together with its matrix.
     */
    public interface ShapePathListener
    {
        void onCornerPath(z74 shapePath, Matrix corner, int index);

        void onEdgePath(z74 shapePath, Matrix edge, int index);
    }

    static final class ShapePathState {
        public final ShapePathListener listener;
        public final Path path;
        public final RectF bounds;
        public final x74 shapeAppearance;
        public final float interpolation;

        ShapePathState(x74 shapeAppearance, float interpolation, RectF bounds, ShapePathListener listener, Path path) {
            this.listener = listener;
            this.shapeAppearance = shapeAppearance;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }

    private static class InstanceHolder {

        final static RoundRectPathBuilder instance = new RoundRectPathBuilder();
    }
}
