package app.cast

import android.content.Context
import app.di2.SwitchingProvider
import app.player5.ExoPlayerConfig
import app.player5.RendererReportProcessor
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.video.RenderersFactory

/**
 * The kind of CastModuleFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does (kind 0, the cast media
 * loader). Taking the module last selects kind 1, the RenderersFactory binding.
 */
class CastModuleFactory(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val sourceModule: Provider<*>,
    @JvmField val module: SwitchingProvider,
) : Provider<Any> {
    override fun get(): Any = RenderersFactory(
        firstProvider.get() as Context,
        secondProvider.get() as MainHandlerDispatcher,
        sourceModule.get() as RendererReportProcessor,
        module.instance as ExoPlayerConfig,
    )
}
