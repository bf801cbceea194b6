package dbcore

import dbnode.TreeNode

/**
 * withWrite returns a new set; a repeated path replaces the older node.
 */
class WriteSet(val writes: Map<NodePath, TreeNode> = emptyMap()) {
    fun withWrite(path: NodePath, node: TreeNode) = WriteSet(writes + (path to node))
}
