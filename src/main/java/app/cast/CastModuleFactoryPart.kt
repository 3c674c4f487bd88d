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
class CastModuleFactory private constructor(
    @JvmField val kind: Int,
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val sourceModule: Provider<*>,
    @JvmField val module: SwitchingProvider,
) : Provider<Any> {

    constructor(
        firstProvider: Provider<*>, secondProvider: Provider<*>, sourceModule: Provider<*>, module: SwitchingProvider,
    ) : this(1, firstProvider, secondProvider, sourceModule, module)

    /**
     * Kind 0, the cast media loader (the playlist component's, app/di2/ComponentImpl): it reads the
     * cast config from the module's instance and the CastHolder from sourceModule's; its
     * CastMediaLoader (app.cast.CastConfig) does not build yet.
     */
    constructor(
        module: SwitchingProvider, sourceModule: SwitchingProvider, firstProvider: Provider<*>, secondProvider: Provider<*>,
    ) : this(0, firstProvider, secondProvider, sourceModule, module)

    override fun get(): Any = if (kind == 0) {
        throw IllegalStateException("CastModuleFactory kind 0 (app.cast.CastMediaLoader) is not built yet")
    } else RenderersFactory(
        firstProvider.get() as Context,
        secondProvider.get() as MainHandlerDispatcher,
        sourceModule.get() as RendererReportProcessor,
        module.instance as ExoPlayerConfig,
    )
}
