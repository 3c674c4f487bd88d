package app.actions

/**
 * Key of the card at an index of the rail of row [row]: unique across the page's rails, so a
 * card keeps its state while the rails above it change.
 */
class SectionItemKey(private val row: Int, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = "Item-$row-$index"
}
