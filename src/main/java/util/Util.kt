package util

/** The process-wide option that ImaAdPlayer's constructor sets from the player's config (no file reads it). */
object Util {
    @JvmField
    var globalOption: Boolean = true
}
