package toolbarsupport

import menus.ToolbarItemClickListener

/**
 * Holds a toolbar, typed as Any, for item clicks.
 */
class ToolbarMenuClickListener(val toolbar: Any) : ToolbarItemClickListener
