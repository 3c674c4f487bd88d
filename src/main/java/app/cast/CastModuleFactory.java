/*
 * One provider class serves two bindings, chosen by kind, which each constructor fixes. Kind 0
 * builds a CastMediaLoader and kind 1 builds a RenderersFactory. Each get() builds a new object
 * from the SwitchingProvider's held instance and from values asked of the plain providers.
 */
package app.cast;

import dagger.internal.Provider;

import android.content.Context;

import app.di2.SwitchingProvider;
import app.player5.ExoPlayerConfig;
import app.player5.RendererReportProcessor;

import media.video.RenderersFactory;

import dispatch.MainHandlerDispatcher;

import session.SessionContext;


public final class CastModuleFactory implements Provider
{
    public final int kind;
    public final SwitchingProvider module;
    public final Provider secondProvider;
    public final Provider sourceModule;
    public final Provider firstProvider;

    /**
     * Sets kind 0. sourceModule must be a SwitchingProvider holding a CastHolder, because get()
     * casts it back and reads its instance instead of calling get().
     */
    public CastModuleFactory(final SwitchingProvider module, final SwitchingProvider sourceModule, final Provider firstProvider, final Provider secondProvider) {
        this.kind = 0;
        this.module = module;
        this.sourceModule = sourceModule;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get()
    {
        switch (this.kind) {
            case 0: {
                final EventSourceHolder castConfig = (EventSourceHolder)this.module.instance;
                final CastHolder castHolder = (CastHolder)((SwitchingProvider)this.sourceModule).instance;
                final SessionContext sessionContext = (SessionContext)this.firstProvider.get();
                final MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher)this.secondProvider.get();
                return new CastMediaLoader(castConfig, castHolder, sessionContext, mainHandlerDispatcher);
            }
            default: {
                // In kind 1 the roles shift. firstProvider supplies the Context, sourceModule is
                // asked through get() for a RendererReportProcessor, and the module holds an
                // ExoPlayerConfig.
                final Context context = (Context)this.firstProvider.get();
                final MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher)this.secondProvider.get();
                final RendererReportProcessor rendererReportProcessor = (RendererReportProcessor)this.sourceModule.get();
                final ExoPlayerConfig exoPlayerConfig = (ExoPlayerConfig)this.module.instance;
                return new RenderersFactory(context, mainHandlerDispatcher, rendererReportProcessor, exoPlayerConfig);
            }
        }
    }

    /**
     * Sets kind 1. Any Provider can serve as sourceModule here, because kind 1 never casts it to
     * SwitchingProvider.
     */
    public CastModuleFactory(final Provider firstProvider, final Provider secondProvider, final Provider sourceModule, final SwitchingProvider module) {
        this.kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.sourceModule = sourceModule;
        this.module = module;
    }
}
