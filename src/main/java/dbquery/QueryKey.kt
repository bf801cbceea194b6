package dbquery

/**
 * Has no members, so each instance is a distinct key, as in SyncIndex's set.
 */
class QueryKey
