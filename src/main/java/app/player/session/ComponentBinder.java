/*
 * Connects a cast selection component to player and bus events: the constructor registers
 * listeners and dispose removes them. It hands the AUTO quality to the base class and works on
 * inherited fields cast to concrete types. The host becomes CastPlayer, subscriptions becomes
 * EventHandler, callbacksLock and callbacks become ListClearingCallback, and readWriteLock becomes
 * MainHandlerDispatcher. Each of these casts throws ClassCastException if the object is of another
 * type.
 */
package app.player.session;

import app.selection.ListClearingCallback;
import app.selection.CastSelectionBase;

import app.cast.CastPlayer;
import app.cast.CastPlayerInterface;

import alsania.SourceResolver;

import app.playback.events.PlaylistTransition;
import app.playback.events.CastStoppedEvent;
import kotlin.jvm.JvmClassMappingKt;

import app.base.LoaderBase;
import app.base.SinkBase;
import app.base.ParserBase;

import dispatch.MainHandlerDispatcher;

import lambdas.ShouldPredicate;

import event.EventHandler;

public final class ComponentBinder extends CastSelectionBase implements TrackDefaults {
    /**
     * Registered on playbackBridge for LoaderBase and kept in a field so dispose can remove this
     * same instance.
     */
    public final ShouldPredicate frameListener = new ShouldPredicate(22);
    /**
     * Registered for SinkBase and likewise removed in dispose.
     */
    public final ShouldPredicate metricsListener = new ShouldPredicate(22);

    public ComponentBinder(CastPlayerInterface castPlayerInterface, MainHandlerDispatcher mainHandlerDispatcher, SourceResolver sourceResolver) {
        super(TrackDefaults.AUTO, castPlayerInterface, mainHandlerDispatcher, sourceResolver);
        // The inherited subscriptions handler listens on playbackBridge for ParserBase events.
        EventHandler handler = (EventHandler) this.subscriptions;
        ((CastPlayer) (CastPlayerInterface) this.host).playbackBridge.subscribe(ParserBase.class, handler);
        ListClearingCallback callbacksLock = (ListClearingCallback) this.callbacksLock;
        MainHandlerDispatcher eventBus = (MainHandlerDispatcher) this.readWriteLock;
        // The bus is the inherited readWriteLock. callbacksLock is registered for CastStoppedEvent
        // and callbacks for PlaylistTransition, each keyed by Kotlin class.
        eventBus.subscribe(JvmClassMappingKt.getKotlinClass(CastStoppedEvent.class), callbacksLock);
        eventBus.subscribe(JvmClassMappingKt.getKotlinClass(PlaylistTransition.class), (ListClearingCallback) this.callbacks);
        CastPlayer castPlayer = (CastPlayer) castPlayerInterface;
        castPlayer.playbackBridge.subscribe(LoaderBase.class, this.frameListener);
        castPlayer.playbackBridge.subscribe(SinkBase.class, this.metricsListener);
    }

    @Override
    public final void dispose() {
        // Removal goes through unsubscribe on the player itself rather than on playbackBridge, and
        // bus callbacks are removed with unsubscribeAll by callback alone, with no event class.
        CastPlayer castPlayer = (CastPlayer) (CastPlayerInterface) this.host;
        castPlayer.unsubscribe(this.frameListener);
        castPlayer.unsubscribe(this.metricsListener);
        EventHandler handler = (EventHandler) this.subscriptions;
        ((CastPlayer) (CastPlayerInterface) this.host).unsubscribe(handler);
        ListClearingCallback callbacksLock = (ListClearingCallback) this.callbacksLock;
        MainHandlerDispatcher eventBus = (MainHandlerDispatcher) this.readWriteLock;
        eventBus.unsubscribeAll(callbacksLock);
        eventBus.unsubscribeAll((ListClearingCallback) this.callbacks);
    }
}
