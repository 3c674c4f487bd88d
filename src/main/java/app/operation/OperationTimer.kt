/*
 * Stores an operation's identifying values and a start stamp in read-only fields typed Any?. The
 * values come either from a logger, name and detail or from a session, player state and timeline
 * window, so readers must cast according to which constructor built the object.
 */
package app.operation

import app.logging.InternalLogger
import app.metrics.MetricOptions
import app.player.PlayerState
import app.session.SessionEntry
import app.timeline.TimelineWindow

/**
 * Holds the values of an operation together with a time stamp.
 * The first constructor stamps the creation time with [System.nanoTime].
 */
public class OperationTimer {
    public val internalLogger: Any?
    public val operationName: Any?
    public val detail: Any?
    public val startOffsetMs: Float
    public val start: Long

    public constructor(
        internalLogger: InternalLogger,
        operationName: String,
        detail: String?,
        startOffsetMs: Float,
        options: MetricOptions?,
    ) {
        this.internalLogger = internalLogger
        this.operationName = operationName
        this.detail = detail
        this.startOffsetMs = startOffsetMs
        // A System.nanoTime value only measures elapsed time against another nanoTime reading; it
        // is not a wall-clock time.
        start = System.nanoTime()
    }

    public constructor(
        session: SessionEntry?,
        state: PlayerState?,
        window: TimelineWindow?,
        start: Long,
        startOffsetMs: Float,
        flag: Boolean,
        extra: Long,
    ) {
        internalLogger = session
        operationName = state
        detail = window
        // Here start is stored as given, so its unit and origin are whatever the caller used.
        this.start = start
        this.startOffsetMs = startOffsetMs
    }
}
