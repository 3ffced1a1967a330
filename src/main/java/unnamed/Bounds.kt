/*
 * Holds a rectangle as four integer edges, converts to and from android.graphics.Rect, and derives
 * width and height from the edges. Equality and hashing use all four edges, so equal edges give
 * equal, interchangeable keys.
 */
package unnamed

import android.graphics.Rect

class Bounds(
    val left: Int,
    val top: Int,
    private val right: Int,
    private val bottom: Int
) {
    constructor(rect: Rect):
            this(rect.left, rect.top, rect.right, rect.bottom)

    val height: Int
        get() = bottom - top

    val width: Int
        get() = right - left

    /**
     * True only when both height and width are zero, so a 0-by-5 rectangle does not count as
     * empty.
     */
    val isEmpty: Boolean
        get() = height == 0 && width == 0

    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    /**
     * Folds the edges in the order left, top, right, bottom with multiplier 31. For example, all
     * edges 1 gives ((1*31+1)*31+1)*31+1 = 30784.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "${javaClass.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
