package app.startup

import app.account.ViewModelBundle
import app.di.AppEntryPoint
import coil.memory.MemoryCache
import com.velnemex.ethanol.tv.ui.MainActivity
import dagger.hilt.android.EntryPointAccessors

/**
 * Providers created by [MainActivity]; [kind] selects which value is produced.
 */
class MainActivityFactory(
    private val kind: Int,
    private val activity: MainActivity,
) : () -> Any? {
    /**
     * Kind 0 bundles four view models. Kinds 1 and 2 return false and true, and kind 3 returns a
     * the AppConfig composable. Kind 4 builds the image memory cache, and any other kind returns the
     * screensaver readiness.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val mainVm = activity.mainViewModel
                val screensaverVm = activity.screensaverViewModel
                val playbackVm = activity.playbackViewModel
                val menuVm = activity.navigationViewModel
                // Argument order is main, screensaver, playback, then navigation.
                ViewModelBundle(mainVm, screensaverVm, playbackVm, menuVm)
            }
            1 -> {
                EntryPointAccessors.fromApplication(
                    activity.applicationContext,
                    AppEntryPoint::class.java,
                ).appComponent
                false
            }
            2 -> {
                EntryPointAccessors.fromApplication(
                    activity.applicationContext,
                    AppEntryPoint::class.java,
                ).appComponent
                true
            }
            3 -> {
                EntryPointAccessors.fromApplication(
                    activity.applicationContext,
                    AppEntryPoint::class.java,
                ).appComponent
                AppConfig.config
            }
            4 ->
                // Image memory cache limited to 15% of the available memory
                MemoryCache.Builder(activity.applicationContext)
                    .maxSizePercent(0.15)
                    .strongReferencesEnabled(true)
                    .build()
            else -> activity.screensaverViewModel.isReady()
        }
}
