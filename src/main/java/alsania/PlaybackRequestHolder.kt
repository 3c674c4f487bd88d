/*
 * Shared mutable state: the held start position and the attached flag.
 */
package alsania

internal class PlaybackRequestHolder(
    val seekHandler: SeekHandler
) {
    var held: HeldStartPosition? = null
    var isAttached = false
}
