package sharedpreferences

import functions.Callback

/** Handed in by the host: one method a channel, each completing its callback. */
interface SharedPreferencesApi {
    /**
     * Each method gets the message's argument list, empty for a null message.
     */
    fun remove(args: List<Any?>, callback: Callback)
    fun setBool(args: List<Any?>, callback: Callback)
    fun setString(args: List<Any?>, callback: Callback)
    fun setInt(args: List<Any?>, callback: Callback)
    fun setDouble(args: List<Any?>, callback: Callback)
    fun setEncodedStringList(args: List<Any?>, callback: Callback)
    fun setDeprecatedStringList(args: List<Any?>, callback: Callback)
    fun clear(args: List<Any?>, callback: Callback)
    fun getAll(args: List<Any?>, callback: Callback)
}
