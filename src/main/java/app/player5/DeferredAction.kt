/*
 * Captures arguments for one of two later updates and applies it when invoke runs. Type 0
 * reconfigures a helper's player and reloads its sources, and type 1 passes a setting to a
 * SettingsController. The constructor used fixes the type.
 */
package app.player5

import app.callbacks.Action
import app.operation.PlayerCore
import app.ui.SettingsController
import java.io.Serializable

/**
 * Applies one of two deferred updates; [type] selects which.
 */
class DeferredAction : Action {
    val type: Int
    val target: Any
    val enabled: Boolean
    val param: Serializable?

    constructor(target: GalveZoHelper, enabled: Boolean, param: ArrayList<*>?) {
        type = 0
        this.target = target
        this.enabled = enabled
        this.param = param
    }

    constructor(target: SettingsController, param: String?, enabled: Boolean) {
        type = 1
        this.target = target
        this.param = param
        this.enabled = enabled
    }

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val helper = target as GalveZoHelper
                val player: PlayerCore = helper.player
                // The check runs before anything changes, so a rejected call leaves sourceOption
                // and the sources untouched.
                if (!player.sources.isEmpty()) {
                    throw IllegalStateException("You may not change this property after adding sources")
                }
                player.sourceOption = enabled
                val current = helper.player
                current.ensureThread()
                current.setSources(param as ArrayList<*>?, true)
                current.refresh()
                return Unit
            }

            else -> {
                // A null param fails with NullPointerException at the !! below, before
                // applySetting is reached.
                val value = param as String?
                (target as SettingsController).applySetting(value!!, enabled)
                return Unit
            }
        }
    }
}
