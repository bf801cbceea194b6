package menubuilder

import android.view.MenuItem

/**
 * Prepares a menu, and is told of a selected item, returning a Boolean.
 */
interface MenuCallback {
    fun prepareMenu(menu: MenuModel)

    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
}
