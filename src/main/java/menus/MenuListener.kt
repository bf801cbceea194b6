package menus

/**
 * A marker interface that declares no methods.
 */
interface MenuListener
