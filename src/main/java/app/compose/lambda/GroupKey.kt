/*
 * Keyed item that exposes the supplied key along with its weight node index.
 */
package app.compose.lambda

class GroupKey(weightNodeIndex: Int, key: Any) : KeyedItem(weightNodeIndex) {
    override val key: Any = key
}
