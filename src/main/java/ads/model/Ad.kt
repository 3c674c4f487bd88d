package ads.model

/**
 * An ad of an ad break: a linear ad (ads.model2.PlaylistItem) or an overlay ad.
 */
interface Ad {
    val isLinear: Boolean
    val width: Int
    val height: Int
    val id: String?
    val mediaFileUrl: String?
    val clickThroughUrl: String?
    val data: Any?

    fun onDestroy()
}
