package ads.events

/**
 * A tracking pixel of an ad: the URL to call when its event happens.
 */
interface AdItem {
    val url: String

    /** The pixel as the trackers request it: its URL. */
    fun getAdId(): String = url
}
