package imagepicker

import channels.MessageChannel
import functions.Callback

/**
 * Hands a message to the api method that [index] names and replies the outcome.
 */
class ImagePickerHandler(private val api: ImagePickerApi, private val index: Int) : MessageChannel.MessageHandler {
    override fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        // A null message counts as no arguments; a non-list throws ClassCastException.
        val args = message as List<Any?>? ?: emptyList()
        val callback = Callback { reply(it.toReply()) }
        // Any index other than 0 to 2 goes to retrieveLostResults.
        when (index) {
            0 -> api.pickImages(args, callback)
            1 -> api.pickVideos(args, callback)
            2 -> api.pickMedia(args, callback)
            else -> api.retrieveLostResults(args, callback)
        }
    }
}
