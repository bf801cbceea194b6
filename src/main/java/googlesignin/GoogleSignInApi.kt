package googlesignin

import functions.Callback

/** Handed in by the host: one method a channel, each completing its callback. */
interface GoogleSignInApi {
    /**
     * Each method gets the message's argument list, empty when the message was null.
     */
    fun init(args: List<Any?>, callback: Callback)
    fun signInSilently(args: List<Any?>, callback: Callback)
    fun signIn(args: List<Any?>, callback: Callback)
    fun getAccessToken(args: List<Any?>, callback: Callback)
    fun signOut(args: List<Any?>, callback: Callback)
    fun disconnect(args: List<Any?>, callback: Callback)
    fun isSignedIn(args: List<Any?>, callback: Callback)
    fun clearAuthCache(args: List<Any?>, callback: Callback)
    fun requestScopes(args: List<Any?>, callback: Callback)
}
