package adevents

import ads.events.AdSession
import player.events.PlayerWrapper

/**
 * The ad scope's ad event emitter (no file holds the class; app.ads.flow.ComponentFactory2 case 7
 * builds it over the ad player and the ad event sink, whose `publish` it was handed). No file reads
 * a member of it, so it keeps its inputs and declares none.
 */
class AdEventEmitter(
    @JvmField val player: PlayerWrapper,
    @JvmField val sink: AdSession,
)
