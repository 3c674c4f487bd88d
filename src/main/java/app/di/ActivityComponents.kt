/*
 * Builds by hand the chain of Hilt components below the app's graph. ActivityRetainedGraph makes
 * an ActivityGraph for each activity. ActivityGraph gives Hilt the view model keys and a
 * ViewModelGraph builder. ViewModelGraph maps each view model class to a provider that builds it.
 * All three reach their objects only through the AppComponent handed down, so every view model is
 * built from that component's one container and repository collection. The eleven classes in
 * AppComponent.viewModelKeys are the eleven keys of the map built here.
 */
package app.di

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.account.AccountViewModel
import app.account.DeeplinkViewModel
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.VideoBannerViewModel
import app.player3.BitmovinPlayerController
import config.SdkConfig
import app.requests.ArticleFetcher
import app.requests.ConsentSaver
import app.requests.ConsentStringFetcher
import app.requests.ContentProgressFetcher
import app.requests.DeviceSettingFetcher
import app.requests.ItemCountFetcher
import app.requests.OtherSettingFetcher
import app.requests.PairFetcher
import app.requests.ProfileFetcher
import app.requests.ProgramFetcher
import app.requests.SettingFetcher
import app.requests.TokenRefresher
import app.requests.TokenVerifier
import app.scheduler.UseCaseScheduler
import app.usecase.CheckFollowStatusUseCase
import app.usecase.HomeFeedUseCase
import app.usecase.DeeplinkResolveUseCase
import app.usecase.FetchArticleUseCase
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import startup.StartupViewModel
import app.content.ContentViewModel
import app.usecase.FetchThreadUseCase
import app.usecase.FetchBannerUseCase
import app.usecase.FetchDeepLinkPageUseCase
import app.usecase.FetchChannelUseCase
import app.paging.SearchViewModel as MosaicViewModel
import app.viewmodel.SearchViewModel
import app.usecase.SearchUseCase
import settings.SettingsViewModel

/**
 * The part of the app's graph that lives as long as an activity's retained state (it survives
 * configuration changes), written by hand where Hilt would generate it: it builds the activity
 * components that Hilt's ActivityComponentManager asks for.
 */
class ActivityRetainedGraph(val app: AppComponent) :
    ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle object per retained graph; the getter returns this same instance on every
     * call.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Each call returns a new builder with its own activity slot, so builders for different
     * activities share no state.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        // checkNotNull throws IllegalStateException if build() runs before activity() has been
        // called on this builder.
        override fun build(): ActivityComponent = ActivityGraph(app, checkNotNull(activity))
    }

    class Builder(private val app: AppComponent) : ActivityRetainedComponentBuilder {
        /**
         * The holder is dropped; this graph keeps no saved state and returns itself unchanged.
         */
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

        /**
         * Each build makes a new retained graph with its own lifecycle, over the same
         * AppComponent.
         */
        override fun build(): ActivityRetainedComponent = ActivityRetainedGraph(app)
    }
}

/**
 * An activity's component: the app's objects, and the view model factory that Hilt's
 * DefaultViewModelFactories reads for the activity's default factory.
 */
class ActivityGraph(@JvmField val module: AppComponent, val activity: Activity) :
    ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /**
     * Hilt's internal factory gets the app's key map and a fresh view model builder on each call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            module.viewModelKeys,
            builder(),
        )

    /**
     * A new builder on every call, so each view model Hilt creates gets its own ViewModelGraph.
     */
    fun builder(): ViewModelComponentBuilder = ViewModelGraph.Builder(module)

    // What hiltViewModel reads for a navigation destination's view model: the same keys and graph.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = module.viewModelKeys

    /**
     * Same builder path as the internal factory, so both routes produce identical graphs.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = builder()
}

/**
 * One view model's component: it creates the view models of the app with the objects that each is
 * built with.
 */
class ViewModelGraph(private val app: AppComponent, private val savedStateHandle: SavedStateHandle?) :
    ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * The map and all its providers are rebuilt on every call. Each Provider.get() constructs a
     * new view model with new use cases, and each scheduler is new too.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // The first get() runs AppComponent's lazy container setup: auth, repositories and tracker
        // registration. Later calls return that same container.
        val container = app.appContainerProvider.get()
        val repositories = container.repositoryCollection
        return mapOf(
            GlobalViewModel::class.java to Provider {
                // FetchArticleUseCase is also built for ContentViewModel below, but each view
                // model gets its own instance.
                GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(repositories))
            },
            ToastViewModel::class.java to Provider { ToastViewModel() },
            AccountViewModel::class.java to Provider {
                // Arguments are positional and must follow AccountViewModel's constructor order.
                // Each fetcher wraps the same repository collection, and some also take the
                // container.
                AccountViewModel(
                    app.application, container, UseCaseScheduler(), ProfileFetcher(repositories),
                    PairFetcher(repositories), ConsentStringFetcher(repositories), TokenVerifier(repositories),
                    TokenRefresher(repositories), HomeFeedUseCase(repositories, container),
                    DeviceSettingFetcher(repositories, container), CheckFollowStatusUseCase(repositories),
                    ConsentSaver(repositories), SettingFetcher(repositories, container), ArticleFetcher(repositories),
                    ContentProgressFetcher(repositories, container), OtherSettingFetcher(repositories, container),
                    ProgramFetcher(repositories), ItemCountFetcher(repositories),
                )
            },
            PreviewViewModel::class.java to Provider { PreviewViewModel(container) },
            DeeplinkViewModel::class.java to Provider {
                // The only provider here that takes neither the container nor the application.
                DeeplinkViewModel(UseCaseScheduler(), DeeplinkResolveUseCase(repositories))
            },
            StartupViewModel::class.java to Provider { StartupViewModel(app.application, container) },
            ContentViewModel::class.java to Provider {
                ContentViewModel(container, UseCaseScheduler(), FetchArticleUseCase(repositories), FetchThreadUseCase(repositories))
            },
            VideoBannerViewModel::class.java to Provider {
                // Each banner view model gets its own player controller over a new SdkConfig, not
                // a shared player.
                VideoBannerViewModel(app.application, BitmovinPlayerController(SdkConfig()), container)
            },
            SearchViewModel::class.java to Provider {
                // This is app.viewmodel.SearchViewModel; the app.paging class of the same name is
                // keyed further down under the MosaicViewModel alias.
                SearchViewModel(container, UseCaseScheduler(), FetchBannerUseCase(repositories), FetchDeepLinkPageUseCase(repositories, container))
            },
            SettingsViewModel::class.java to Provider {
                // SettingsViewModel gets its own SdkConfig instance, separate from the one the
                // banner's controller uses.
                SettingsViewModel(container, SdkConfig(), UseCaseScheduler(), SearchUseCase(repositories))
            },
            MosaicViewModel::class.java to Provider {
                // Keyed by app.paging.SearchViewModel, the class that AppComponent.viewModelKeys
                // lists by its full name.
                MosaicViewModel(container, UseCaseScheduler(), FetchChannelUseCase(repositories), FetchThreadUseCase(repositories))
            },
        )
    }

    /**
     * No view model here takes assisted arguments, so the assisted map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    class Builder(private val app: AppComponent) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        // Stores the handle Hilt passes for the view model being created.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder =
            apply { savedStateHandle = handle }

        // The lifecycle is ignored; the graph registers nothing on it.
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // The handle is passed on as stored; it is null when savedStateHandle() was not called
        // before build().
        override fun build(): ViewModelComponent = ViewModelGraph(app, savedStateHandle)
    }
}
