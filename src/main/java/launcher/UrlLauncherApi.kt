package launcher

import functions.Callback

/** Handed in by the host: one method a channel, each completing its callback. */
interface UrlLauncherApi {
    /**
     * Each method gets the message's argument list, empty for a null message.
     */
    fun canLaunchUrl(args: List<Any?>, callback: Callback)
    fun launchUrl(args: List<Any?>, callback: Callback)
    fun openUrlInApp(args: List<Any?>, callback: Callback)
    fun supportsCustomTabs(args: List<Any?>, callback: Callback)
    fun closeWebView(args: List<Any?>, callback: Callback)
}
