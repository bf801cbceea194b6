package menubuilder

/**
 * Has no members; menu callbacks receive instances of it.
 */
class MenuModel
