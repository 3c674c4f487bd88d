package ads.player

/** Ad settings handed to the IMA ads loaders. */
data class AdsConfig(
    val companionAdContainers: List<Any>?
)
