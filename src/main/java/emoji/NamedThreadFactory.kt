package emoji

import java.util.concurrent.ThreadFactory

/**
 * Every thread it makes gets the same name.
 */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}
