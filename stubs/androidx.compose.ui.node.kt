// Stand-in for Compose's layout node (androidx.compose.ui.node): only its children.
package androidx.compose.ui.node

class LayoutNode {
    private val children = l0.f_2<LayoutNode>()

    /** The children; add one with J().d(child). */
    fun J(): l0.f_2<LayoutNode> = children

    fun w(): List<LayoutNode> = List(children.y) { children.w[it] as LayoutNode }
}
