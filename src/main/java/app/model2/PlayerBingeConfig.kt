/*
 * Immutable holder pairing a PlayerType and two integers with an image and optional tags.
 */
package app.model2

data class PlayerBingeConfig(
    val type: PlayerType,
    val timing: Int,
    val duration: Int,
    val image: Image,
    val etiquette: PageTags?
)
