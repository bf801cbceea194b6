package social

object SdkConfig {
    /** The first path segment of dialog Uris: the Graph API version. */
    fun dialogDomain() = "v18.0"
}
