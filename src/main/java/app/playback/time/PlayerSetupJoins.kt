package app.playback.time

import app.player3.BitmovinEngine
import app.player3.EngineEventListener
import player.events.PlayerApi

// The names PlayerSetupJob reads on the engine and its listener, which hold them under other names.

/** The player's licence key: the engine's client id (SdkConfig.clientId). */
internal val BitmovinEngine.licenseKey: String get() = clientId

/** The listener that the new player's events go to: the engine's event listener. */
internal val BitmovinEngine.handler: EngineEventListener get() = playerEventHandler

/** The screen's listener on the engine. */
internal val BitmovinEngine.viewListener: PlayerScreenListener? get() = adapter

/** The screen's view model, which the listener serves. */
internal val PlayerScreenListener.owner: Any? get() = target

/**
 * The SDK's `on(eventClass, listener)`: [listener] gets every event of [eventClass] that the player
 * sends (PlayerSetupJob calls it under its obfuscated name `c`).
 */
internal fun <E : Any> PlayerApi.on(eventClass: Class<E>, listener: EngineEventListener) =
    addEventListener(eventClass.kotlin) { listener.onEvent(it) }
