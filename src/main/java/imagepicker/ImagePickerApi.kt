package imagepicker

import functions.Callback

/** Handed in by the host: one method a channel, each completing its callback. */
interface ImagePickerApi {
    /**
     * Each method gets the message's argument list, empty for a null message.
     */
    fun pickImages(args: List<Any?>, callback: Callback)
    fun pickVideos(args: List<Any?>, callback: Callback)
    fun pickMedia(args: List<Any?>, callback: Callback)
    fun retrieveLostResults(args: List<Any?>, callback: Callback)
}
