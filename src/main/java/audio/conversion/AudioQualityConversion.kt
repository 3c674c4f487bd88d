@file:JvmName("AudioQualityConversion")

package audio.conversion

import audio.AudioQuality
import audio.defaults.AudioQualityDefaults
import player.selection.AudioSelection

/**
 * The audio quality a source's audio selection stands for: the auto quality while the player
 * chooses it, else the selected one. The left-out app/navhost/SharedHelpers.selectSource (an
 * R8-merged holder of static helpers) holds the same rule.
 */
fun toAudioQuality(selection: AudioSelection): AudioQuality? =
    if (selection.isQualityAutoSelected) AudioQualityDefaults.auto else selection.quality
