package dbnode

/**
 * Has no members; WriteSet maps paths to instances of it.
 */
class TreeNode
