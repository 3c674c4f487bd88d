package app.tv.screen

import androidx.navigation.NavHostController
import app.playback.time.PlayerStateViewModel

/**
 * Runs one of several actions, selected by [id], on [target] and [argument]: the built case of
 * ActionDispatcher.kt (the player screen's back, which PlayerScreen's BackHandler calls), whose
 * other cases stay there.
 */
class ActionDispatcher(@JvmField val id: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : () -> Any? {

    /**
     * Each branch casts target and argument to the types that id expects, so a mismatched pair
     * throws ClassCastException. Branches with side effects only return Unit.
     */
    override fun invoke(): Any? {
        val unitValue = Unit
        when (id) {
            0 -> {
                val pageVm = target as PlayerStateViewModel
                val host = argument as NavHostController
                val cond = pageVm.areControlsVisible.value as Boolean
                // When the controls are showing, this only hides them. The player is released and
                // host.popBackStack() is called only when they are already hidden.
                if (cond) {
                    pageVm.setControlsVisible(false)
                } else {
                    // The state holder is released before the view model itself.
                    pageVm.stateHolder?.release()
                    pageVm.release()
                    host.popBackStack()
                }
                return unitValue
            }
        }
        return unitValue
    }
}
