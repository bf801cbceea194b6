package base

/**
 * An open, empty base class that HttpRequestBuilder extends.
 */
open class RequestBuilderBase
