package ads.playback

/**
 * 플레이어 오류 이벤트를 감싸는 상태.
 */
data class PlayerError(val error: app.playback.events.Error) : PlaybackMessage
