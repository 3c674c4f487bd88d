package ads.playback

import app.playback.events.TimeChangedEvent

/** 재생 시간 변경 이벤트([TimeChangedEvent])를 감싸는 상태. */
data class TimeChanged(val event: TimeChangedEvent) : PlaybackMessage
