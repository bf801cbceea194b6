// Stand-in for the Facebook SDK's crash shield: remembers which objects have crashed.
package com.facebook.internal.instrument.crashshield

import java.util.Collections

object CrashShieldHandler {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(HashSet())

    fun handleThrowable(t: Throwable, o: Any) {
        crashing.add(o)
    }

    fun isObjectCrashing(o: Any): Boolean = o in crashing
}
