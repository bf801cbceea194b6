package pathprovider

import functions.Callback

/** Handed in by the host: one method a channel, each completing its callback. */
interface PathProviderApi {
    /**
     * Each method gets the message's argument list, empty for a null message.
     */
    fun getTemporaryPath(args: List<Any?>, callback: Callback)
    fun getApplicationSupportPath(args: List<Any?>, callback: Callback)
    fun getApplicationDocumentsPath(args: List<Any?>, callback: Callback)
    fun getApplicationCachePath(args: List<Any?>, callback: Callback)
    fun getExternalStoragePath(args: List<Any?>, callback: Callback)
    fun getExternalCachePaths(args: List<Any?>, callback: Callback)
    fun getExternalStoragePaths(args: List<Any?>, callback: Callback)
}
