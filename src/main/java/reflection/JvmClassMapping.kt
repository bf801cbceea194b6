package reflection

import kotlin.reflect.KClass

object JvmClassMapping {
    /**
     * Maps a KClass to its Java Class through .java.
     */
    fun getJavaClass(kClass: KClass<*>): Class<*> = kClass.java
}
