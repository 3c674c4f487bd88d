package app.banner

/**
 * Specification for background rendering.
 */
data class BackgroundSpec(
    val url: String?,
    val immersive: Boolean,
    val animated: Boolean = true,
    val videoUrl: String? = null
)
