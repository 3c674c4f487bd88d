package ads.binding

import ads.player.AdRequestQueue
import ads.player.AdScheduleHolder
import ads.player.AdScheduler
import ads.player.AdSourceHolder
import dagger.internal.Provider

/**
 * Three-input bindings of the ad scope (AdsController.initComponents; no file holds the class),
 * chosen by kind: 1 the schedule holder over the schedule, the request queue and the source
 * holder; 3 the ad player (AdPlayerComposite); 13 the public ad schedule scope (AdScheduleScope).
 */
class ScopedBindingFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        1 -> AdScheduleHolder(first.get() as AdScheduler, second.get() as AdRequestQueue, third.get() as AdSourceHolder)
        // The ad scope's ad player: per ad type, the player of that type (IMA's over the ad player,
        // from the item factory's IMA parts, as ComponentFactory2 case 6 builds its loader).
        3 -> {
            val factory = first.get() as ads.player.AdPlayerFactory
            val dispatcher = second.get() as dispatch.MainHandlerDispatcher
            val c = (third.get() as ads.player.AdItemFactory).adLoader
            val players = buildMap<ads.player.AdHolder, ads.player.GalveZo> {
                if (c != null) {
                    put(ads.player.AdHolder.Ima, ads.manager.ImaAdController(factory.createPlayerWrapper(), c.webClient, c.host,
                        c.viewHost, c.dataSource, c.config, c.eventBus, c.sdkHandler, c.parser, c.navigator,
                        ads.state.AdBreakStateHolder(c.viewHost), c.sessions, c.registry, c.statusBoard))
                }
            }
            ads.player.AdPlayerComposite(players, dispatcher)
        }
        // The public ad schedule scope over the playlist's scope, the schedule and the dispatcher.
        13 -> ads.player.AdScheduleScope(first.get() as session.SessionContext, second.get() as AdScheduler,
            third.get() as dispatch.MainHandlerDispatcher)
        else -> throw IllegalStateException("ads.binding.ScopedBindingFactory kind $kind is not built yet")
    }
}
