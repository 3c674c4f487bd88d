package ads.playback

import app.playback.events.ErrorEvent
import source.config.ConfigExtension

/**
 * 소스 오류. [source]로 오류가 발생한 소스를 식별하네.
 */
data class SourceError(
    val source: ConfigExtension,
    val error: ErrorEvent,
) : PlaybackMessage
