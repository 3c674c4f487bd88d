package app.compose.lambda

/** An item of a keyed group: its key and the index of its weight node. */
abstract class KeyedItem(val weightNodeIndex: Int) {
    abstract val key: Any
}
