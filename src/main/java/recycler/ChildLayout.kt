package recycler

import android.view.View
import android.view.ViewGroup

/** The children of [parent] as its layout manager sees them. */
class ChildLayout(private val parent: ViewGroup) {
    val width get() = parent.width

    fun paddingRight() = parent.paddingRight

    /**
     * Null when [index] is out of range.
     */
    fun childAt(index: Int): View? = parent.getChildAt(index)

    fun childCount() = parent.childCount
}
