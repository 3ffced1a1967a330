/*
 * Matrix and rotation helpers that move rectangles through a normalized square from (-1,-1) to
 * (1,1), convert Surface rotation constants to degrees, and compare aspect ratios with one-pixel
 * tolerance.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.view.Surface;

public class RectMatrixUtil {
    /**
     * Centered on the origin, so rotating in this space turns about the rectangle's center.
     */
    public static final RectF UNIT_RECT = new RectF(-1, -1, 1, 1);

    /**
     * FILL scales each axis on its own; for Rect(0,0,100,200) the point (-1,-1) maps to (0,0),
     * (1,1) to (100,200) and (0,0) to (50,100).
     */
    public static Matrix unitToRectMatrix(Rect dstRect) {
        return buildUnitToRectMatrix(new RectF(dstRect));
    }

    private static Matrix buildUnitToRectMatrix(RectF dstRectF) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(UNIT_RECT, dstRectF, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /**
     * Normalizes the source into the unit square, rotates there about the center, then stretches
     * into the target, so any source and target sizes line up edge to edge.
     */
    public static Matrix sourceToTargetMatrix(RectF sourceRect, RectF targetRect,
                                              int rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(sourceRect, UNIT_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        matrix.postConcat(buildUnitToRectMatrix(targetRect));

        return matrix;
    }

    /**
     * Accepts only 0, 90, 180 and 270; any other value throws.
     */
    public static boolean isSidewaysRotation(int currentRotation) {
        switch (currentRotation) {
            case 90:
            case 270:
                return true;
            case 0:
            case 180:
                return false;
            default:
                throw new IllegalArgumentException("Invalid rotation degrees: "
                        + currentRotation);
        }
    }

    /**
     * A non-fixed size allows each side to be off by one pixel, so its ratio ranges from
     * (w-1)/(h+1) to (w+1)/(h-1). The sizes match when the two ranges overlap. A non-fixed 640x480
     * spans about 1.3285 to 1.3382, so a fixed 4x3 (1.3333) matches.
     */
    public static boolean hasOverlappingAspect(Size sizeA, boolean aspectRatioFixed, Size sizeB,
                                               boolean aspectRatioBFixed) {
        float maxRatioA;
        float minRatioA;
        if (aspectRatioFixed) {
            maxRatioA = (float) sizeA.getWidth() / sizeA.getHeight();
            minRatioA = maxRatioA;
        } else {
            maxRatioA = (float) (sizeA.getWidth() + 1f) / (sizeA.getHeight() - 1f);
            minRatioA = (float) (sizeA.getWidth() - 1f) / (sizeA.getHeight() + 1f);
        }

        float maxRatioB;
        float minRatioB;
        if (aspectRatioBFixed) {
            maxRatioB = (float) sizeB.getWidth() / sizeB.getHeight();
            minRatioB = maxRatioB;
        } else {
            maxRatioB = (float) (sizeB.getWidth() + 1f) / (sizeB.getHeight() - 1f);
            minRatioB = (float) (sizeB.getWidth() - 1f) / (sizeB.getHeight() + 1f);
        }

        return maxRatioA >= minRatioB && maxRatioB >= minRatioA;
    }

    /**
     * Turns a Surface.ROTATION_* constant into degrees; other values throw.
     */
    public static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                throw new IllegalStateException("Unexpected rotation value " + rotation);
        }
    }
}
