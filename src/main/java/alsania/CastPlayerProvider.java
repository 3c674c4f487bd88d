/*
 * Supplies CastPlaybackController instances for dependency injection and draws each of the
 * seventeen constructor arguments from its own injected provider. The constructor only stores the
 * providers, so nothing is created until get is called. Each get call takes one value from every
 * provider, casts it to the argument type and passes it straight to the CastPlaybackController
 * constructor. The field order must therefore match that constructor's parameter order.
 */
package alsania;

import dagger.internal.Provider;

import app.player.session.ComponentBinder;

import app.cast.CastQueueCallback;
import app.cast.CastEventBinder;
import app.cast.CastPlayerInterface;
import app.cast.CastSessionController;
import app.cast.CastSessionObserver;
import app.cast.CastStopListener;

import com.google.android.gms.cast.framework.CastContext;


import dispatch.MainHandlerDispatcher;

import app.quality.AutoQualityController;

import media.ads.factory.NoOpReporter;

import app.playback.PlayerStore;

import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;

import vr.ViewingWindowController;

/**
 * Builds a CastPlaybackController from one provider per CastPlaybackController argument. Each field feeds the argument in
 * the same position.
 */
public final class CastPlayerProvider implements Provider {
   /**
    * Supplies the PlayerStore argument, the first one passed.
    */
   public final Provider storeProvider;
   public final Provider castContextProvider;
   public final Provider castPlayerProvider;
   public final Provider dispatcherProvider;
   /**
    * Supplies the PlayerEnvironment argument.
    */
   public final Provider environmentProvider;
   public final Provider timelineProvider;
   public final Provider timeSourceProvider;
   public final Provider contentPlayerProvider;
   public final Provider componentBinderProvider;
   /**
    * Supplies the AutoQualityController argument.
    */
   public final Provider reportingSourceProvider;
   public final Provider sessionObserverProvider;
   public final Provider eventBinderProvider;
   /**
    * Supplies the NoOpReporter argument.
    */
   public final Provider settingsProvider;
   public final Provider viewingWindowProvider;
   public final Provider stopListenerProvider;
   /**
    * Supplies the CastQueueCallback argument, the sixteenth one passed.
    */
   public final Provider configHolderProvider;
   public final Provider sessionControllerProvider;

   /**
    * Stores the providers without calling them; the parameter order here is the order in which get
    * passes their values on.
    */
   public CastPlayerProvider(Provider storeProvider, Provider castContextProvider, Provider castPlayerProvider, Provider dispatcherProvider, Provider environmentProvider, Provider timelineProvider, Provider timeSourceProvider, Provider contentPlayerProvider, Provider componentBinderProvider, Provider reportingSourceProvider, Provider sessionObserverProvider, Provider eventBinderProvider, Provider settingsProvider, Provider viewingWindowProvider, Provider stopListenerProvider, Provider configHolderProvider, Provider sessionControllerProvider) {
      this.storeProvider = storeProvider;
      this.castContextProvider = castContextProvider;
      this.castPlayerProvider = castPlayerProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.environmentProvider = environmentProvider;
      this.timelineProvider = timelineProvider;
      this.timeSourceProvider = timeSourceProvider;
      this.contentPlayerProvider = contentPlayerProvider;
      this.componentBinderProvider = componentBinderProvider;
      this.reportingSourceProvider = reportingSourceProvider;
      this.sessionObserverProvider = sessionObserverProvider;
      this.eventBinderProvider = eventBinderProvider;
      this.settingsProvider = settingsProvider;
      this.viewingWindowProvider = viewingWindowProvider;
      this.stopListenerProvider = stopListenerProvider;
      this.configHolderProvider = configHolderProvider;
      this.sessionControllerProvider = sessionControllerProvider;
   }

   /**
    * Java evaluates the arguments left to right, so the providers are asked in field order, store
    * first and session controller last, and any side effects of their get calls happen in that
    * order.
    */
   @Override
   public final CastPlaybackController get() {
      // Every call asks each provider again and builds a new CastPlaybackController, so nothing is cached here.
      // A provider yielding the wrong type throws ClassCastException at its cast.
      return new CastPlaybackController(
         (PlayerStore)this.storeProvider.get(),
         (CastContext)this.castContextProvider.get(),
         (CastPlayerInterface)this.castPlayerProvider.get(),
         (MainHandlerDispatcher)this.dispatcherProvider.get(),
         (PlayerEnvironment)this.environmentProvider.get(),
         (Timeline)this.timelineProvider.get(),
         (TimeSource)this.timeSourceProvider.get(),
         (ContentPlayer)this.contentPlayerProvider.get(),
         (ComponentBinder)this.componentBinderProvider.get(),
         (AutoQualityController)this.reportingSourceProvider.get(),
         (CastSessionObserver)this.sessionObserverProvider.get(),
         (CastEventBinder)this.eventBinderProvider.get(),
         (NoOpReporter)this.settingsProvider.get(),
         (ViewingWindowController)this.viewingWindowProvider.get(),
         (CastStopListener)this.stopListenerProvider.get(),
         (CastQueueCallback)this.configHolderProvider.get(),
         (CastSessionController)this.sessionControllerProvider.get()
      );
   }
}
