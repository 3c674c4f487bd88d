/*
 * Holds a node's wireframes with its child and parent views; toString labels it Node.
 */
package app.perf

internal data class WireframeNode(
    val wireframes: List<Any?>,
    val children: List<android.view.View>,
    val parents: List<android.view.View>
) {
    override fun toString(): String =
        "Node(wireframes=$wireframes, children=$children, parents=$parents)"
}
