/*
 * Builds and owns a scoped graph of ad components for one player. The graph is created only when
 * needed and torn down on dispose. Construction wires the view-container callback and the ad-break
 * subscriptions, then maps the advertising schedule to ad configs. If any configs survive, it
 * builds the graph through initComponents and queues one ad per config. initComponents picks a
 * component variant from the entry's scopeId, wires Dagger DoubleCheck providers in dependency
 * order and caches the result in initialContext, which later calls return instead of rebuilding.
 * Observers of the ad view group start with the loader manager and gain listeners from the built
 * graph; notifyObservers forwards container changes to them only after the graph exists.
 */
package ads.player

import ads.binding.ScopedBindingFactory
import media.session.ServiceProvider
import bridge.JsBridge
import ads.events.AdSession as ObserverStore
import ads.manager.AdsLoaderManager
import ads.mapping.toAdsConfig
import android.view.ViewGroup
import app.ads.flow.ComponentFactory2 as ComponentFactory
import app.ads.flow.ComponentFactoryImpl
import app.cast.SwitchProvider
import app.di2.ComponentBuilder as AdScopeComponent
import app.di2.AppComponent2 as BaseComponent
import app.di2.ComponentEntry
import app.di2.AppComponent2 as CoreComponent
import app.di2.ComponentImpl as PlaybackComponent
import app.di2.AppComponent2 as RootComponent
import app.di2.ComponentImpl as ServiceComponent
import app.di2.ComponentImpl as SessionComponent
import app.di2.ComponentImpl as SourceComponent
import app.media.aggregator.ComponentSelector
import app.selection.EventDispatcher
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.Info
import dagger.internal.DoubleCheck
import media.config.PlayerConfig
import media.session.BindingFactory
import media.session.TapContainer
import tracking.continuations.AdBreakTracker
import tracking.continuations.AdEventTracker

/**
 * loaderManager is optional: when it is null, the observer list starts empty and no initial view
 * group is pushed. The two trackers are stopped in dispose whether or not a graph was ever built.
 */
internal class AdsController(
    private val dispatcher: EventDispatcher,
    playerConfig: PlayerConfig,
    private val playerView: AdListenerHolder,
    private val createListeners: ObserverStore,
    private val createSession: AdEventTracker,
    private val createView: AdBreakTracker,
    private val componentEntry: ComponentEntry,
    loaderManager: AdsLoaderManager?,
) : JsBridge {
    /**
     * Acts as the built flag for the whole class: notifyObservers and the registration half of
     * initComponents both test it for null, and dispose resets it to null.
     */
    private var initialContext: AdComponents? = null
    /** The built components without building them (ImaAdPlayer's and VolumeChangeHandler's `components`). */
    val components: AdComponents? get() = initialContext
    /**
     * Replaced with new lists rather than mutated, so a forEach in notifyObservers walks a fixed
     * snapshot. Order is insertion order: the loader manager first, then whatever initComponents
     * appends.
     */
    private var observers: List<AdViewGroupListener> =
        if (loaderManager != null) listOf(loaderManager) else emptyList()

    init {
        // Registered before anything is built. Until initComponents sets initialContext, the
        // callback returns without notifying anyone.
        playerView.containerListener = ::notifyObservers
        // Pushed directly because notifyObservers ignores changes until the graph exists. This
        // gives the loader manager the current group even when no ads are scheduled.
        loaderManager?.onAdViewGroupChanged(playerView.viewGroup)
        // Bound member references are used here. dispose removes them by passing references to the
        // same members to unsubscribeAll, which relies on Kotlin treating two bound references to
        // the same function on the same receiver as equal.
        dispatcher.subscribe(AdBreakStarted::class, ::onAdBreakStarted)
        dispatcher.subscribe(AdBreakFinished::class, ::onAdBreakFinished)
        // Schedule entries for which toAdsConfig gives null are dropped. If none remain, takeIf
        // yields null and no graph is built here, so building waits for a later call of
        // initComponents. Example: three entries where one maps to null give two configs, one
        // build and up to two ads.
        playerConfig.advertisingConfig.schedule
            .mapNotNull { it.toAdsConfig(dispatcher) }
            .takeIf { it.isNotEmpty() }
            ?.let { configs ->
                val components = initComponents()
                // createAd may return null for a config, and such configs add nothing. The
                // remaining items are added to adState in schedule order.
                configs
                    .mapNotNull { config -> components.itemFactory.createAd(config) }
                    .forEach { item -> components.adState.addAd(item) }
            }
    }

    /**
     * Past the early return, the steps undo construction in turn: the container callback and both
     * subscriptions are removed, and only then are the components released.
     */
    override fun dispose() {
        createSession.stop()
        createView.stop()
        // Returns here when no graph exists, including on a second dispose, so release runs at
        // most once per built graph and the callback and subscriptions are left as they are.
        val context = initialContext ?: return
        // Cleared before release, so components reads null and notifyObservers stops forwarding
        // during teardown. A later initComponents call would build a fresh graph.
        initialContext = null
        playerView.containerListener = null
        dispatcher.unsubscribeAll(::onAdBreakStarted)
        dispatcher.unsubscribeAll(::onAdBreakFinished)
        // Cleanup of the graph itself is left to its own release; after this the controller holds
        // it only through the local value.
        context.release()
        // Drops the loader manager as well, so a graph built after dispose would not notify it.
        observers = emptyList()
    }

    private fun onAdBreakStarted(event: AdBreakStarted) {
    }

    private fun onAdBreakFinished(event: AdBreakFinished) {
    }

    // Hands the new view group to every observer once the ad components exist.
    private fun notifyObservers(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        // Changes that arrive before the graph exists are dropped rather than queued. Only
        // newViewGroup is forwarded; oldViewGroup is not passed on.
        if (initialContext == null) return
        // Each observer is given the new group (the first text's call of this callback,
        // CallableAdapter's last kind).
        observers.forEach { it.onAdViewGroupChanged(newViewGroup) }
    }

    /**
     * Public and idempotent: the first call builds and registers the graph, and later calls return
     * the cached instance. Callers can get a ClassCastException if the entry's parent or provider
     * is not the type its branch casts to, or if the graph's root is not an AdComponents.
     */
    fun initComponents(): AdComponents {
        var components = initialContext
        if (components == null) {
            // Builds the ad scope graph for the component variant of the entry.
            val adScope: AdScopeComponent
            // The import aliases map CoreComponent, BaseComponent and RootComponent to
            // AppComponent2, and the four other names to ComponentImpl. The branches therefore
            // cast to the same types and differ only in the integer given to AdScopeComponent. Any
            // scopeId outside 0 to 2 takes the else branch with 3.
            when (componentEntry.scopeId) {
                0 -> {
                    adScope = AdScopeComponent(0)
                    val parent = componentEntry.parent as CoreComponent
                    // Each binding is wrapped by Dagger's DoubleCheck.provider, which creates its
                    // instance on the first get and returns that same instance afterwards. Each
                    // object is therefore shared by all its dependents within this scope.
                    adScope.primaryView = DoubleCheck.provider(
                        TapContainer(parent.contextFactory, parent.notificationProvider, parent.loggerProvider)
                    )
                    val provider = componentEntry.provider as SourceComponent
                    adScope.player = DoubleCheck.provider(
                        ScopedBindingFactory(parent.notificationProvider, parent.apiProvider, provider.hub, 3)
                    )
                    // factories and entryParsers must be assigned before associateState,
                    // itemFactory and the rest, because those constructors read the adScope fields
                    // at this point. Reordering would hand them whatever the fields held before.
                    adScope.factories = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 5))
                    adScope.entryParsers = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 3))
                    adScope.associateState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            parent.apiProvider,
                            provider.hub,
                            adScope.factories,
                            adScope.entryParsers,
                            6,
                        )
                    )
                    // init later uses itemFactory to turn each ads config into an item through
                    // createAd.
                    adScope.itemFactory = DoubleCheck.provider(ComponentFactoryImpl(adScope.entryParsers, 15))
                    // settingsBinding, builder and viewBinding stay local. They feed only service
                    // and components and are not stored on adScope.
                    val settingsBinding = DoubleCheck.provider(BindingFactory(parent.settings, 2))
                    val builder = DoubleCheck.provider(
                        ScopedBindingFactory(adScope.entryParsers, adScope.itemFactory, settingsBinding, 1)
                    )
                    // service draws on both graphs: configuration, view and tracker providers come
                    // from the entry's provider, and API, settings and logger from the parent. It
                    // also takes the ad-scope bindings built above.
                    adScope.service = DoubleCheck.provider(
                        ServiceProvider(
                            provider.configProvider,
                            parent.apiProvider,
                            provider.viewProvider,
                            parent.settings,
                            adScope.associateState,
                            adScope.player,
                            parent.loggerProvider,
                            adScope.entryParsers,
                            adScope.itemFactory,
                            builder,
                            provider.trackerProvider,
                        )
                    )
                    // sessionState takes no ad-scope binding, only objects from the parent and the
                    // provider.
                    adScope.sessionState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            provider.updaterProvider,
                            parent.loggerProvider,
                            provider.sessionProvider,
                            provider.viewProvider,
                            7,
                        )
                    )
                    val viewBinding = DoubleCheck.provider(
                        ScopedBindingFactory(provider.viewProvider, adScope.entryParsers, parent.apiProvider, 13)
                    )
                    // components is the root binding and is assigned last, since it depends on
                    // every stored ad-scope binding. Its get after the when is what actually
                    // instantiates the graph.
                    adScope.components = DoubleCheck.provider(
                        SwitchProvider(
                            parent.notificationProvider,
                            adScope.primaryView,
                            adScope.player,
                            adScope.associateState,
                            adScope.service,
                            adScope.entryParsers,
                            adScope.sessionState,
                            provider.hub,
                            viewBinding,
                            2,
                        )
                    )
                }

                // Same wiring as scopeId 0, with parent cast through BaseComponent and provider
                // through SessionComponent.
                1 -> {
                    adScope = AdScopeComponent(1)
                    val parent = componentEntry.parent as BaseComponent
                    adScope.primaryView = DoubleCheck.provider(
                        TapContainer(parent.contextFactory, parent.notificationProvider, parent.loggerProvider)
                    )
                    val provider = componentEntry.provider as SessionComponent
                    adScope.player = DoubleCheck.provider(
                        ScopedBindingFactory(parent.notificationProvider, parent.apiProvider, provider.hub, 3)
                    )
                    adScope.factories = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 5))
                    adScope.entryParsers = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 3))
                    adScope.associateState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            parent.apiProvider,
                            provider.hub,
                            adScope.factories,
                            adScope.entryParsers,
                            6,
                        )
                    )
                    adScope.itemFactory = DoubleCheck.provider(ComponentFactoryImpl(adScope.entryParsers, 15))
                    val settingsBinding = DoubleCheck.provider(BindingFactory(parent.settings, 2))
                    val builder = DoubleCheck.provider(
                        ScopedBindingFactory(adScope.entryParsers, adScope.itemFactory, settingsBinding, 1)
                    )
                    adScope.service = DoubleCheck.provider(
                        ServiceProvider(
                            provider.configProvider,
                            parent.apiProvider,
                            provider.viewProvider,
                            parent.settings,
                            adScope.associateState,
                            adScope.player,
                            parent.loggerProvider,
                            adScope.entryParsers,
                            adScope.itemFactory,
                            builder,
                            provider.trackerProvider,
                        )
                    )
                    adScope.sessionState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            provider.updaterProvider,
                            parent.loggerProvider,
                            provider.sessionProvider,
                            provider.viewProvider,
                            7,
                        )
                    )
                    val viewBinding = DoubleCheck.provider(
                        ScopedBindingFactory(provider.viewProvider, adScope.entryParsers, parent.apiProvider, 13)
                    )
                    adScope.components = DoubleCheck.provider(
                        SwitchProvider(
                            parent.notificationProvider,
                            adScope.primaryView,
                            adScope.player,
                            adScope.associateState,
                            adScope.service,
                            adScope.entryParsers,
                            adScope.sessionState,
                            provider.hub,
                            viewBinding,
                            2,
                        )
                    )
                }

                // Same wiring again, with parent cast through RootComponent and provider through
                // PlaybackComponent.
                2 -> {
                    adScope = AdScopeComponent(2)
                    val parent = componentEntry.parent as RootComponent
                    adScope.primaryView = DoubleCheck.provider(
                        TapContainer(parent.contextFactory, parent.notificationProvider, parent.loggerProvider)
                    )
                    val provider = componentEntry.provider as PlaybackComponent
                    adScope.player = DoubleCheck.provider(
                        ScopedBindingFactory(parent.notificationProvider, parent.apiProvider, provider.hub, 3)
                    )
                    adScope.factories = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 5))
                    adScope.entryParsers = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 3))
                    adScope.associateState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            parent.apiProvider,
                            provider.hub,
                            adScope.factories,
                            adScope.entryParsers,
                            6,
                        )
                    )
                    adScope.itemFactory = DoubleCheck.provider(ComponentFactoryImpl(adScope.entryParsers, 15))
                    val settingsBinding = DoubleCheck.provider(BindingFactory(parent.settings, 2))
                    val builder = DoubleCheck.provider(
                        ScopedBindingFactory(adScope.entryParsers, adScope.itemFactory, settingsBinding, 1)
                    )
                    adScope.service = DoubleCheck.provider(
                        ServiceProvider(
                            provider.configProvider,
                            parent.apiProvider,
                            provider.viewProvider,
                            parent.settings,
                            adScope.associateState,
                            adScope.player,
                            parent.loggerProvider,
                            adScope.entryParsers,
                            adScope.itemFactory,
                            builder,
                            provider.trackerProvider,
                        )
                    )
                    adScope.sessionState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            provider.updaterProvider,
                            parent.loggerProvider,
                            provider.sessionProvider,
                            provider.viewProvider,
                            7,
                        )
                    )
                    val viewBinding = DoubleCheck.provider(
                        ScopedBindingFactory(provider.viewProvider, adScope.entryParsers, parent.apiProvider, 13)
                    )
                    adScope.components = DoubleCheck.provider(
                        SwitchProvider(
                            parent.notificationProvider,
                            adScope.primaryView,
                            adScope.player,
                            adScope.associateState,
                            adScope.service,
                            adScope.entryParsers,
                            adScope.sessionState,
                            provider.hub,
                            viewBinding,
                            2,
                        )
                    )
                }

                else -> {
                    // Fallback for every other scopeId, built as variant 3 with BaseComponent and
                    // ServiceComponent.
                    adScope = AdScopeComponent(3)
                    val parent = componentEntry.parent as BaseComponent
                    adScope.primaryView = DoubleCheck.provider(
                        TapContainer(parent.contextFactory, parent.notificationProvider, parent.loggerProvider)
                    )
                    val provider = componentEntry.provider as ServiceComponent
                    adScope.player = DoubleCheck.provider(
                        ScopedBindingFactory(parent.notificationProvider, parent.apiProvider, provider.hub, 3)
                    )
                    adScope.factories = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 5))
                    adScope.entryParsers = DoubleCheck.provider(ComponentSelector(parent.apiProvider, 3))
                    adScope.associateState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            parent.apiProvider,
                            provider.hub,
                            adScope.factories,
                            adScope.entryParsers,
                            6,
                        )
                    )
                    adScope.itemFactory = DoubleCheck.provider(ComponentFactoryImpl(adScope.entryParsers, 15))
                    val settingsBinding = DoubleCheck.provider(BindingFactory(parent.settings, 2))
                    val builder = DoubleCheck.provider(
                        ScopedBindingFactory(adScope.entryParsers, adScope.itemFactory, settingsBinding, 1)
                    )
                    adScope.service = DoubleCheck.provider(
                        ServiceProvider(
                            provider.configProvider,
                            parent.apiProvider,
                            provider.viewProvider,
                            parent.settings,
                            adScope.associateState,
                            adScope.player,
                            parent.loggerProvider,
                            adScope.entryParsers,
                            adScope.itemFactory,
                            builder,
                            provider.trackerProvider,
                        )
                    )
                    adScope.sessionState = DoubleCheck.provider(
                        ComponentFactory(
                            parent.notificationProvider,
                            provider.updaterProvider,
                            parent.loggerProvider,
                            provider.sessionProvider,
                            provider.viewProvider,
                            7,
                        )
                    )
                    val viewBinding = DoubleCheck.provider(
                        ScopedBindingFactory(provider.viewProvider, adScope.entryParsers, parent.apiProvider, 13)
                    )
                    adScope.components = DoubleCheck.provider(
                        SwitchProvider(
                            parent.notificationProvider,
                            adScope.primaryView,
                            adScope.player,
                            adScope.associateState,
                            adScope.service,
                            adScope.entryParsers,
                            adScope.sessionState,
                            provider.hub,
                            viewBinding,
                            2,
                        )
                    )
                }
            }
            // get runs the lazy providers once. The cast fails at runtime if the root is of
            // another type.
            components = adScope.components.get() as AdComponents
        }
        // Reached with the cached value when the graph already existed, so the registration below
        // runs only on the first build.
        if (initialContext != null) return components
        initialContext = components
        // playbackState is always added; the three other parts join only if they implement
        // AdViewGroupListener. Example: with a loader manager present and only primaryListener
        // implementing it, observers becomes loader manager, playbackState, primaryListener.
        observers = observers + components.playbackState
        (components.primaryListener as? AdViewGroupListener)?.let { listener ->
            observers = observers + listener
        }
        (components.secondaryListener as? AdViewGroupListener)?.let { listener ->
            observers = observers + listener
        }
        (components.adState as? AdViewGroupListener)?.let { listener ->
            observers = observers + listener
        }
        // Dispatched once per built graph, after the observers are registered.
        dispatcher.dispatchEvent(Info("Initialize ad playback components"))
        return components
    }
}
