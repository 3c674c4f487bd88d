/*
 * Returns each BatchEvent unchanged; all instances compare equal and share hash code zero.
 */
package events

internal class PassThroughEventMapper : ErrorEvent {
    override fun mapEvent(event: BatchEvent) = event

    override fun equals(other: Any?) = other is PassThroughEventMapper

    override fun hashCode(): Int {
        return 0
    }
}
