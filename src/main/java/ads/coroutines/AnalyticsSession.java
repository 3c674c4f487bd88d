/*
 * Starts a SourceCombiner coroutine as soon as it is built, in a scope made from the given
 * CoroutineContextHolder. It keeps the pipeline wrapper and track selector in public fields for
 * that coroutine to use. dispose cancels the scope, which stops that coroutine and anything else
 * launched in it.
 */
package ads.coroutines;

import bridge.JsBridge;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import session.CoroutineContextHolder;

import app.playback.SourceStateStoreWrapper;

import app.player.selection.AdaptiveTrackSelector;

import app.util4.AppUtils;

import scope.ServiceScope;

public final class AnalyticsSession implements JsBridge {
    public final SourceStateStoreWrapper pipeline;
    public final AdaptiveTrackSelector source;
    public final ServiceScope scope;

    public AnalyticsSession(SourceStateStoreWrapper playbackPipelineWrapper, AdaptiveTrackSelector bitrateProvider2, CoroutineContextHolder coroutineScopeManager) {
        // Each getClass() call throws NullPointerException on a null argument, before any field is
        // assigned.
        playbackPipelineWrapper.getClass();
        bitrateProvider2.getClass();
        coroutineScopeManager.getClass();
        this.pipeline = playbackPipelineWrapper;
        this.source = bitrateProvider2;
        this.scope = AppUtils.createLogger(coroutineScopeManager, null, 3);
        // The launch comes last, so the coroutine it receives runs against fields that are already
        // set; CoroutineStart.DEFAULT schedules it right away.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SourceCombiner(this, null));
    }

    @Override
    public final void dispose() {
        // Cancelling with a null cause stops the job launched in the constructor along with every
        // other child of this scope.
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
