package builder

import base.RequestBuilderBase

/**
 * What is sent: the URL and the method.
 */
class HttpRequestBuilder(val url: String, val method: String = "GET") : RequestBuilderBase()
