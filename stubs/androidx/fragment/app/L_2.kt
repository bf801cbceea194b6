// Stand-in for androidx's FragmentManager menu provider: a the host whose t() refreshes its menu.
package androidx.fragment.app

import viewcompat.MenuItemProvider

class L_2(val a: Host) : MenuItemProvider {
    fun interface Host {
        fun t()
    }
}
