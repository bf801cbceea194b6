// Stand-in for androidx's ActionMenuView: E its menu callback, J its item click listener, C its overflow presenter.
package androidx.appcompat.widget

import menubuilder.MenuCallback
import menus.ToolbarItemClickListener

/**
 * Unlike androidx's ActionMenuView, this stub is no View and takes no Context.
 */
class ActionMenuView {
    var E: MenuCallback? = null
    var J: ToolbarItemClickListener? = null
    var C: Overflow? = null

    fun interface Overflow {
        fun isOverflowShowing(): Boolean
    }
}
