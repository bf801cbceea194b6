package authimpl

/**
 * Keeps one value, the app name it is made with.
 */
class AuthUserImpl(val appName: String)
