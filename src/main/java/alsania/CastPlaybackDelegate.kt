package alsania

/**
 * The remote player CastPlaybackController hands speed, frames, live state, replay, seek and time
 * shift to while casting; PlayerImpl sets the speed on it as well. Members as those two call them.
 */
interface CastPlaybackDelegate {
    fun getPlaybackSpeed(): Float

    fun setPlaybackSpeed(speed: Float)

    fun getDroppedFrames(): Int

    fun isLive(): Boolean

    fun replay()

    fun seek(time: Double)

    fun timeShift(offset: Double)
}
