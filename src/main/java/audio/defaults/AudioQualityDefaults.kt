package audio.defaults

import audio.AudioQuality

/** The audio quality that stands for "let the player choose" (the audio twin of TrackDefaults.AUTO). */
object AudioQualityDefaults {
    /** -1 and null mark every numeric field and the codec as unspecified. */
    val auto = AudioQuality("auto", "auto", -1, -1, -1, null, -1)
}
