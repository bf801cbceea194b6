/*
 * Routes a decoded message to the PathProviderApi method chosen by index. That method gets the
 * argument list and a callback, and the callback sends its Outcome back as the reply list.
 */
package pathprovider

import channels.MessageChannel
import functions.Callback

/**
 * Hands a message to the api method that [index] names and replies the outcome.
 */
class PathProviderHandler(private val api: PathProviderApi, private val index: Int) : MessageChannel.MessageHandler {
    override fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        // A null message gives an empty argument list.
        val args = message as List<Any?>? ?: emptyList()
        val callback = Callback { reply(it.toReply()) }
        // Indexes 0 to 5 each pick one method; 6 or any other value goes to
        // getExternalStoragePaths.
        when (index) {
            0 -> api.getTemporaryPath(args, callback)
            1 -> api.getApplicationSupportPath(args, callback)
            2 -> api.getApplicationDocumentsPath(args, callback)
            3 -> api.getApplicationCachePath(args, callback)
            4 -> api.getExternalStoragePath(args, callback)
            5 -> api.getExternalCachePaths(args, callback)
            else -> api.getExternalStoragePaths(args, callback)
        }
    }
}
