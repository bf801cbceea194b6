package dbcore

/**
 * child joins key lists: [a] with [b, c] gives [a, b, c].
 */
data class NodePath(val keys: List<String>) {
    fun isEmpty() = keys.isEmpty()

    fun child(path: NodePath) = NodePath(keys + path.keys)
}
