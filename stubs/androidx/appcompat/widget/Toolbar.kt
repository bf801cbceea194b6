// Stand-in for androidx's Toolbar: a its menu view, P its menu host, a0 its menu callback, R its item click listener.
package androidx.appcompat.widget

import menubuilder.MenuCallback
import menus.MenuListener
import viewcompat.MenuItemProvider
import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    val a = ActionMenuView()
    val P = MenuHost()
    var a0: MenuCallback? = null
    var R: MenuListener? = null

    /** The menu host: b its providers; a() whether it takes the selected item itself. */
    class MenuHost {
        val b = CopyOnWriteArrayList<MenuItemProvider>()
        var takesItems = false

        fun a() = takesItems
    }
}
