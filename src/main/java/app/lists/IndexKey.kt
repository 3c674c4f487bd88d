package app.lists

/**
 * Key and content type of an indexed lazy-list item. Kind 8 gives the search result section at an
 * index its key, kind 9 its content type (the same for every section, so the slots are reused).
 */
class IndexKey(private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        8 -> "SearchSection-$index"
        else -> "SearchSection"
    }
}
