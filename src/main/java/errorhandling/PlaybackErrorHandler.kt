package errorhandling

import alsania.ExoPlayerErrorRecovery
import alsania.PlaybackErrorMapper
import alsania.SourceResolver
import app.player5.PlaybackController
import network.error.ErrorReporter

/**
 * The playlist's playback error handler (ComponentFactory2 case 4; alsania.ImaAdPlayer keeps it).
 * No file holds its members and no caller reads one, so it only keeps its five inputs.
 */
class PlaybackErrorHandler(
    @JvmField val resolver: SourceResolver,
    @JvmField val reporter: ErrorReporter,
    @JvmField val controller: PlaybackController,
    @JvmField val recovery: ExoPlayerErrorRecovery,
    @JvmField val mapper: PlaybackErrorMapper,
)
