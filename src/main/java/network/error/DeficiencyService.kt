package network.error

import app.playback.events.Warning
import app.warnings.SourceWarningCode
import app.selection.EventDispatcher

/**
 * Reports what a source lacks or cannot play (missing tracks, unsupported formats, failed
 * thumbnails) as [Warning] events through the player's [eventEmitter]; playback goes on.
 */
class DeficiencyService(val errorSource: Any?, val eventEmitter: EventDispatcher) {

    /** A warning of [code] whose message names the [args] it concerns, e.g. the track URL. */
    fun report(code: SourceWarningCode, args: Array<String>) {
        eventEmitter.dispatchEvent(Warning(code, "$code: ${args.joinToString()}", null))
    }
}
