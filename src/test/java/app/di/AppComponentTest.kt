package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.entrypoint.AppContainerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's graph as Hilt's activity machinery reaches it: an activity built like the app's
 * (InjectableActivity) gets its view models from the app's component, with the one app container.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        private val componentManager by lazy { ActivityComponentManager(this) }

        override fun generatedComponent(): Any = componentManager.generatedComponent()

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    @Test
    fun activityViewModelsAreBuiltWithTheAppContainer() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val container = (EntryPointAccessors.fromApplication(activity, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()
        val provider = ViewModelProvider(activity)
        assertSame(container, provider[GlobalViewModel::class.java].appContainer)
        assertSame(container, provider[PreviewViewModel::class.java].appContainer)
    }
}
