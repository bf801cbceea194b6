package trees

import dbcore.NodePath

interface TreeVisitor {
    fun apply(search: NodePath, column: Any?, direction: Any?): Any?
}
