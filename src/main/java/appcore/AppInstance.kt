package appcore

/** An app, registered under its [name] when made. */
class AppInstance(val name: String) {
    init {
        // Made means registered; a later app with the same name replaces the earlier one.
        apps[name] = this
    }

    companion object {
        private val apps = HashMap<String, AppInstance>()

        /**
         * Throws IllegalStateException when no app has this name.
         */
        fun getByName(name: String) = checkNotNull(apps[name]) { "No app named $name" }
    }
}
