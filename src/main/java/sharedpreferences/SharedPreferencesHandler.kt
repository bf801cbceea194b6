/*
 * Routes a decoded message to the SharedPreferencesApi method chosen by index. That method gets
 * the argument list and a callback, and the callback sends its Outcome back as the reply list.
 */
package sharedpreferences

import channels.MessageChannel
import functions.Callback

/**
 * Hands a message to the api method that [index] names and replies the outcome.
 */
class SharedPreferencesHandler(private val api: SharedPreferencesApi, private val index: Int) : MessageChannel.MessageHandler {
    override fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        // A null message gives an empty argument list.
        val args = message as List<Any?>? ?: emptyList()
        val callback = Callback { reply(it.toReply()) }
        // Indexes 0 to 7 each pick one method; 8 or any other value goes to getAll.
        when (index) {
            0 -> api.remove(args, callback)
            1 -> api.setBool(args, callback)
            2 -> api.setString(args, callback)
            3 -> api.setInt(args, callback)
            4 -> api.setDouble(args, callback)
            5 -> api.setEncodedStringList(args, callback)
            6 -> api.setDeprecatedStringList(args, callback)
            7 -> api.clear(args, callback)
            else -> api.getAll(args, callback)
        }
    }
}
