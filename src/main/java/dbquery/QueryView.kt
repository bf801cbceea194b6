package dbquery

/**
 * A view of one query; complete defaults to false.
 */
class QueryView(val query: QueryKey, val complete: Boolean = false)
