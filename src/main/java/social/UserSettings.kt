package social

/**
 * Auto logging stays on unless autoLogEnabled is set to false.
 */
object UserSettings {
    var autoLogEnabled = true

    fun isAutoLogEnabled() = autoLogEnabled
}
