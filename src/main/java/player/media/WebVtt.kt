package player.media

/** WebVTT 썸네일 소스. 단일 URL만 가짐. */
data class WebVtt(val url: String) : InternalMedia()
