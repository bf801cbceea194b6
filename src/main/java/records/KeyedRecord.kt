package records

/**
 * An open record with an overridable order key that may be null.
 */
open class KeyedRecord(open val orderKey: Long?)
