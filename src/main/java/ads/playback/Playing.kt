package ads.playback

import app.playback.events.PlayingEvent

/**
 * 재생 중 이벤트([PlayingEvent])를 감싸는 상태.
 */
data class Playing(val event: PlayingEvent) : PlaybackMessage
