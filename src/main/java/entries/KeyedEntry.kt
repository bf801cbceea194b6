package entries

/**
 * Holds an order key, which may be null.
 */
class KeyedEntry(val orderKey: Long?)
