/*
 * Starts loading a media list onto a cast session. It builds a QueueDataBuilder from the list, the
 * remote config and a marker. It then launches a coroutine that runs loadMediaCoroutine with the
 * start index, position, autoplay flag, rate and keep-queue flag.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;

import app.di2.SwitchingProvider;
import app.util4.AppUtils;

import cast.RemoteControlConfig;

import dispatch.MainHandlerDispatcher;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import scope.ServiceScope;

import session.SessionContext;

import java.util.ArrayList;

public final class CastMediaLoader {
    public final EventSourceHolder castConfig;
    public final CastHolder holder;
    public final ServiceScope logger;

    public CastMediaLoader(final EventSourceHolder castConfig, final CastHolder holder, final SessionContext sessionContext, final MainHandlerDispatcher mainHandlerDispatcher) {
        castConfig.getClass();
        holder.getClass();
        sessionContext.getClass();
        mainHandlerDispatcher.getClass();
        this.castConfig = castConfig;
        this.holder = holder;
        // This ServiceScope is also the coroutine scope for every launch made by loadMedia.
        this.logger = AppUtils.createLogger(sessionContext, "CastMediaLoader", 2);
    }

    public final void loadMedia(final CastSession castSession, final ArrayList list, final RemoteControlConfig remoteControlConfig, final boolean autoplay, final double startPosition, final int startIndex, final Double playbackRate, final boolean keepQueue) {
        remoteControlConfig.getClass();
        // The marker comes from castConfig's eventSource. That value must be a SwitchingProvider
        // whose instance is an EmptyMarker, or the cast fails.
        final EmptyMarker marker = (EmptyMarker)((SwitchingProvider)this.castConfig.eventSource.value).instance;
        final QueueDataBuilder queueDataBuilder = new QueueDataBuilder(list, remoteControlConfig, marker);
        // If the session is not connected, the call returns without loading and without reporting
        // anything.
        if (castSession.isConnected()) {
            final Function2 suspendable = (scope, continuation) -> LoadMediaCoroutineKt.loadMediaCoroutine(this, castSession, keepQueue, queueDataBuilder, startIndex, startPosition, autoplay, playbackRate, (Continuation) continuation);
            BuildersKt.launch(this.logger, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, suspendable);
        }
    }
}
