package ads.playback

/**
 * 재생목록 전환 이벤트([app.playback.events.PlaylistTransition])를 감싸는 상태.
 */
data class PlaylistTransition(val event: app.playback.events.PlaylistTransition) : PlaybackMessage
