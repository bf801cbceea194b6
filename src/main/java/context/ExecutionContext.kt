package context

import builder.HttpRequestBuilder

/**
 * Carries the request through the client and holds the response once processed.
 */
class ExecutionContext(val request: HttpRequestBuilder, val kind: Int) {
    /**
     * 0 until a response has been read.
     */
    var status: Int = 0
    var body: String? = null
}
