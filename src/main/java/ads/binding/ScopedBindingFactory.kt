package ads.binding

import ads.player.AdRequestQueue
import ads.player.AdScheduleHolder
import ads.player.AdScheduler
import ads.player.AdSourceHolder
import dagger.internal.Provider

/**
 * Three-input bindings of the ad scope (AdsController.initComponents; no file holds the class),
 * chosen by kind: 1 the schedule holder over the schedule, the request queue and the source
 * holder; 3 the ad player (AdPlayerComposite: IMA's and the own loader's); 13 the public ad schedule scope (AdScheduleScope).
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
                // The own loader's breaks: one break at a time (AdBreakController), its ads in turn
                // (SequentialAdBreakController) on the ad player (AdBreakController2), over the
                // item factory's ServiceGraph, as ComponentFactory2 case 6 builds the own loader.
                val graph = (third.get() as ads.player.AdItemFactory).volumeSource
                val wrapper = factory.createPlayerWrapper()
                val reporter = app.core.SpanSerializer(graph.dispatcher)
                val adPlayer = ads.SequentialAdBreakController(
                    app.ads.AdBreakController2(wrapper, reporter, graph.playerStore, graph.adEventRecorder, graph.requestObserver),
                    reporter, graph.adEventRecorder, graph.adEventLogger)
                put(ads.player.AdHolder.Bitmovin, app.ads.AdBreakController(graph.adTrackingController, graph.serviceHolder, reporter, wrapper,
                    object : app.policy.ShouldPredicate {}, graph.sessionContext as scope.ServiceScope, adPlayer, graph.requestObserver))
            }
            ads.player.AdPlayerComposite(players, dispatcher)
        }
        // The public ad schedule scope over the playlist's scope, the schedule and the dispatcher.
        13 -> ads.player.AdScheduleScope(first.get() as session.SessionContext, second.get() as AdScheduler,
            third.get() as dispatch.MainHandlerDispatcher)
        else -> throw IllegalStateException("ads.binding.ScopedBindingFactory kind $kind is not built yet")
    }
}
