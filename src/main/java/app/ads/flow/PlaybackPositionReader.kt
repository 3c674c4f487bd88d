/*
 * Reads position and duration from a PlaybackController through runOnMainSuspend and seeks it,
 * converting between seconds as Double and the controller's Long values, with the not-set sentinel
 * mapped to and from null.
 */
package app.ads.flow

import app.media2.MediaUtils
import app.player5.PlaybackController
import app.player5.PlayerLambda
import app.player5.PositionLambda

class PlaybackPositionReader(private val engine: PlaybackController) {

    suspend fun getPosition(): Double? {
        val pos = engine.runOnMainSuspend(PlayerLambda(engine, 17)) as Long
        if (pos == LONG_MIN_SAFE) return null
        // Two-step division: the Long division drops anything below 1,000, so 12,345,678 becomes
        // 12,345 and then 12.345.
        return pos / 1000L / 1000.0
    }

    suspend fun getDuration(): Double? {
        val dur = engine.runOnMainSuspend(PlayerLambda(engine, 11)) as Long
        if (dur == LONG_MIN_SAFE) return null
        return dur / 1000L / 1000.0
    }

    suspend fun seek(targetSeconds: Double?) {
        val ms = if (targetSeconds != null) MediaUtils.secondsToMicros(targetSeconds) else LONG_MIN_SAFE
        engine.runOnMainSuspend(PositionLambda(1, ms, engine))
    }

    private companion object {
        // Marks a time value that is not set
        const val LONG_MIN_SAFE = -9223372036854775807L
    }

}
