package viewcompat

/**
 * An interface that declares no members.
 */
interface MenuItemProvider
