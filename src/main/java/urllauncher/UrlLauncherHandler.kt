/*
 * Routes a decoded message to the UrlLauncherApi method chosen by index. That method gets the
 * argument list and a callback, and the callback sends its Outcome back as the reply list.
 */
package urllauncher

import channels.MessageChannel
import functions.Callback
import launcher.UrlLauncherApi

/**
 * Hands a message to the api method that [index] names and replies the outcome.
 */
class UrlLauncherHandler(private val api: UrlLauncherApi, private val index: Int) : MessageChannel.MessageHandler {
    override fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        // A null message gives an empty argument list.
        val args = message as List<Any?>? ?: emptyList()
        val callback = Callback { reply(it.toReply()) }
        // Indexes 0 to 3 each pick one method; 4 or any other value goes to closeWebView.
        when (index) {
            0 -> api.canLaunchUrl(args, callback)
            1 -> api.launchUrl(args, callback)
            2 -> api.openUrlInApp(args, callback)
            3 -> api.supportsCustomTabs(args, callback)
            else -> api.closeWebView(args, callback)
        }
    }
}
