package authmodel

/**
 * Has no members; ActionSettings keeps an instance of it.
 */
class ActionSettingsBuilder
