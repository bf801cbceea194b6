package recycler

import android.view.View

/**
 * Reports the available space, the children, and each child's left and right edges.
 */
interface BoundsCallback {
    fun getAvailableCount(): Int

    fun getChildView(index: Int): View?

    fun getChildCount(): Int

    fun getLeftOffset(view: View): Int

    fun getRightOffset(view: View): Int
}
