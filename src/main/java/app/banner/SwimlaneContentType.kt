package app.banner

/** Content type of a rail's cards: the same for all, so their slots are reused while scrolling. */
class SwimlaneContentType(private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = "Item"
}
