/*
 * Applies a track choice to the player: kind 0 passes the id to a0, and other kinds toggle through
 * b0, clearing it with null when the track is already the selected language.
 */
package app.home

import L8.T_2
import app.model.Track
import app.playback.time.PlayerStateViewModel

class SelectionAction(
    val owner: PlayerStateViewModel,
    val item: Track,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            (owner.player.player?.d() as T_2?)?.a0(item.id)
        } else if (item.id == owner.selectedLanguage) {
            (owner.player.player?.d() as T_2?)?.b0(null)
        } else {
            (owner.player.player?.d() as T_2?)?.b0(item.id)
        }
    }
}
