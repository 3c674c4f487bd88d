package player.media

import app.playback.events.Warning

/** 실패 결과. [warning]에 실패 사유를 담음. */
data class Failure(val warning: Warning) : Result()
