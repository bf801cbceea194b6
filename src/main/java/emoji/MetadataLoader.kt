package emoji

import emojiload.LoadCallback

/**
 * Starts a load and reports through the given LoadCallback.
 */
interface MetadataLoader {
    fun init(bridge: LoadCallback)
}
