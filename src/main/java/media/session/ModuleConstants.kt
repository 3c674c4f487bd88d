package media.session

import ads.player.AdListenerHolder
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import json.decoding.ModuleC

/**
 * Bindings of the player graph (app/di2/AppComponent2) that take no input. sessionId: the
 * player's coroutine scope (GraphFactory position 23; ComponentFactory3 case 19 makes the session
 * scope of it), on the main thread, where the player's events run. defaultConfig: the VR renderer,
 * absent until a VR source sets one. sessionKey: the ad view group's holder, which the ad API
 * (BindingFactory kind 12) takes. sessionToken: the ad player factory's module input
 * (json.decoding.ModuleC).
 */
object ModuleConstants {
    @JvmField
    val sessionId: Provider<CoroutineScope> = Provider { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    @JvmField
    val defaultConfig: Provider<Any?> = Provider { null }

    @JvmField
    val sessionKey: Provider<AdListenerHolder> = Provider { AdListenerHolder() }

    @JvmField
    val sessionToken: Provider<ModuleC> = Provider { ModuleC() }
}
