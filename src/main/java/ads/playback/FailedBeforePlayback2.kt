package ads.playback

/**
 * 재생이 시작되기 전에 실패한 슬롯.
 */
data class FailedBeforePlayback(val slot: PlayingBoundary) : PlaybackEvent
