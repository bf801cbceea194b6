package recycler

import android.graphics.Rect
import android.view.ViewGroup

/**
 * Margin params plus decor insets; the bounds offsets add both.
 */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    val decorInsets = Rect()
}
