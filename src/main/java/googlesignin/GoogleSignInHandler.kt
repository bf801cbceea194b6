/*
 * Routes a decoded message to the GoogleSignInApi method chosen by index. That method gets the
 * argument list and a callback, and the callback sends its Outcome back as the reply list.
 */
package googlesignin

import channels.MessageChannel
import functions.Callback

/**
 * Hands a message to the api method that [index] names and replies the outcome.
 */
class GoogleSignInHandler(private val api: GoogleSignInApi, private val index: Int) : MessageChannel.MessageHandler {
    override fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        // A null message gives an empty argument list.
        val args = message as List<Any?>? ?: emptyList()
        val callback = Callback { reply(it.toReply()) }
        // Indexes run from 3 to 10; any other value, 11 included, goes to requestScopes.
        when (index) {
            3 -> api.init(args, callback)
            4 -> api.signInSilently(args, callback)
            5 -> api.signIn(args, callback)
            6 -> api.getAccessToken(args, callback)
            7 -> api.signOut(args, callback)
            8 -> api.disconnect(args, callback)
            9 -> api.isSignedIn(args, callback)
            10 -> api.clearAuthCache(args, callback)
            else -> api.requestScopes(args, callback)
        }
    }
}
