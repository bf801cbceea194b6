package trees

import dbcore.NodePath

/**
 * Called with a relative path, a value and an accumulator; returns a value.
 */
interface TreeVisitor {
    fun apply(relativePath: NodePath, value: Any?, accumulator: Any?): Any?
}
