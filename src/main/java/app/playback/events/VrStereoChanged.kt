package app.playback.events

/**
 * VR stereo rendering was switched on or off.
 */
data class VrStereoChanged(@JvmField val stereo: Boolean) : PlayerEvent()
