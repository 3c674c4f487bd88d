package app.di

import android.app.Application
import android.util.Log
import analytics.ImaginoTracker
import app.auth.AutomaticAuthProvider
import app.auth.SsoLoginManager
import app.config.OperatorFlavor
import app.dispatch.SessionTracker
import app.login2.ElementSet
import app.entrypoint.AppContainerEntryPoint
import app.galbenia.RumoAnalyticsModule
import app.analytics3.MediaRithmicsTracker
import app.entrypoint.AppSettingsEntryPoint
import app.report.ErrorReporter
import app.state.ConsentSettings
import app.state.RepositoryCollection
import com.velnemex.ethanol.tv.EthanolApplication
import app.account.AccountViewModel
import app.account.DeeplinkViewModel
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.viewmodel.SearchViewModel
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import entrypoints.AnalyticsComponent
import entrypoints.AnalyticsHolder
import app.config.EnvironmentFlavor
import javax.inject.Provider
import json.decoding.UiComponent
import navigation.RequestDispatcher
import startup.StartupViewModel
import app.content.ContentViewModel

/**
 * The app's dependency graph, written by hand where a generated Hilt singleton component would
 * stand: it builds each application-wide object once, on first use, and serves the entry points
 * that the initializers read through EntryPointAccessors.
 */
class AppComponent(val application: Application) :
    GeneratedComponent,
    AppContainerEntryPoint,
    AppSettingsEntryPoint,
    AnalyticsComponent,
    AnalyticsHolder,
    AppEntryPoint,
    UiComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    override val appComponent: AppComponent get() = this

    /** The app's local settings store. */
    val appSettings: ConsentSettings by lazy { ConsentSettings(application) }

    private val appContainer: AppContainer by lazy {
        val authProvider = AutomaticAuthProvider(
            application,
            ErrorReporter { code -> Log.w(TAG, "automatic login failed: $code") },
            object : SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {
                    Log.d(TAG, "login request $url -> $statusCode (success=$success)")
                }
            },
        )
        val authRepository = SsoLoginManager(
            authProvider,
            application,
            OperatorFlavor.clientId,
            OperatorFlavor.current,
            ArrayList(),
        )
        AppContainer(RepositoryCollection(authRepository)).apply {
            consentSettings = appSettings
            // The app's trackers that need no config to be built; partner tracking is registered by
            // SfrAnalyticsInitializer.
            actionHistory.register(ImaginoTracker(application, this))
            actionHistory.register(RumoAnalyticsModule(application, this))
            // Mediarithmics reads the config when built: registered once ConfigInitializer has set it.
            whenConfigured = { actionHistory.register(MediaRithmicsTracker(application, this)) }
        }
    }

    @JvmField
    val appContainerProvider: Provider<AppContainer> = Provider { appContainer }

    override fun appContainer(): AppContainer = appContainer

    override fun authConfig(): AnalyticsHolder.AuthConfig = AnalyticsHolder.AuthConfig(EnvironmentFlavor.current)

    private val elementSet: ElementSet by lazy { ElementSet() }

    /** The set injected into MainActivity as its settingsStore; nothing contributes to it. */
    @JvmField
    val elementSetProvider: Provider<ElementSet> = Provider { elementSet }

    /** The view models that the activities' default factory creates (see ViewModelGraph). */
    val viewModelKeys: Map<Class<*>, Boolean> = listOf(
        AccountViewModel::class.java,
        GlobalViewModel::class.java,
        ToastViewModel::class.java,
        PreviewViewModel::class.java,
        DeeplinkViewModel::class.java,
        StartupViewModel::class.java,
        ContentViewModel::class.java,
        SearchViewModel::class.java,
        settings.SettingsViewModel::class.java,
        app.account.VideoBannerViewModel::class.java,
        app.paging.SearchViewModel::class.java,
    ).associateWith { true }

    /** The routes that the feature initializers dispatch, for the navigation host. */
    private val requestDispatcher = RequestDispatcher()

    override fun requestDispatcher(): RequestDispatcher = requestDispatcher

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedGraph.Builder(this)

    /** The application declares no injected members. */
    fun inject(application: EthanolApplication) = Unit

    private companion object {
        const val TAG = "AppComponent"
    }
}
