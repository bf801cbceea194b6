package crypto

interface EngineSource {
    /**
     * Makes an instance for a URI string; the result type is left open.
     */
    fun createSecureInstance(uri: String): Any
}
