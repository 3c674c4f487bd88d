/*
 * Forwards a start and end range to the parent's handler, together with the stored source and
 * offset.
 */
package app.util3

class RangeAction(
    val parent: RangeSource,
    val source: CueEventSurrogateCompanion,
    val offset: Long
) : Function2<Long, Long, Unit> {

    override fun invoke(start: Long, end: Long) {
        parent.handler.onRange(source, start, end, offset)
    }
}
