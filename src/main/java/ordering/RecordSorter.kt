package ordering

/**
 * An empty class with no members or state.
 */
class RecordSorter
