package id

/**
 * A navigation route derived from a backend endpoint: [path] is what the nav controller navigates to
 * ("<page_type>?endpoint=<encoded uri>&fromMenu=<bool>", or "error?msg=..." when the endpoint is invalid).
 */
class Route(
    @JvmField val path: String,
    @JvmField val pageId: String,
    @JvmField val pageType: String,
    @JvmField val fromMenu: Boolean
) {
    override fun toString(): String = path
}
