package alsania

/**
 * The content player that the playback services hand speed, frames, live state, replay, seek and
 * time shift to: CastPlaybackController (its playbackDelegate) while casting, ImaAdPlayer (its
 * contentPlayer) otherwise; PlayerImpl sets the speed on the cast one as well. Members as those
 * files call them.
 */
interface ContentPlayer {
    fun getPlaybackSpeed(): Float

    fun setPlaybackSpeed(speed: Float)

    fun getDroppedFrames(): Int

    fun isLive(): Boolean

    fun replay()

    fun seek(time: Double)

    fun timeShift(offset: Double)

    /** ImaAdPlayer sets the config's seek mode on it (PlaybackController2.setConfig). */
    fun setConfig(seekMode: media.config.SeekMode)
}
