/*
 * Value type constructed from a Matrix and a Size, exposing no members.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Size;

public final class TransformInfo {

    public TransformInfo(Matrix matrix, Size size) {}
}
