package enums

/**
 * Code 3, for example, gives ordinal 2.
 */
object EnumSupport {
    /**
     * State codes count from 1, ordinals from 0; code 0 stands for null and throws
     * NullPointerException.
     */
    fun ordinal(code: Int): Int = if (code == 0) throw NullPointerException() else code - 1
}
