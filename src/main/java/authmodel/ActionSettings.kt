/*
 * Holds its builder and an optional tenant id, which stays null until set.
 */
package authmodel

class ActionSettings(val builder: ActionSettingsBuilder) {
    var tenantId: String? = null
}
