/*
 * Routes playback lifecycle events to a PlayerEventRegistrar, with the branch fixed per instance
 * by kind. Kind 0 turns an added source into a subscriber and files its event sink in the
 * concurrent map reached through the registrar's adapter. Kinds 1 to 3 release the registrar on
 * source removal, playlist transition or inactivity. Any other kind clears the adapter value on a
 * playback reset. Every branch returns Unit.INSTANCE.
 */
package app.adapter;

import app.core.ComponentHolder;
import app.core.SpanSerializer;
import app.dispatch.ComponentRef;
import kotlin.Unit;
import app.playback.events.InactiveEvent;
import app.playback.events.PlaybackReset;
import app.playback.events.PlaylistTransition;
import app.playback.events.SourceAdded;
import app.playback.events.SourceRemoved;
import app.registry.RegistryKey;
import app.sink.EventSink;
import app.util.Utils;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1 {
    public final int kind;
    public final PlayerEventRegistrar registrar;

    public ActionCallback(PlayerEventRegistrar playerEventRegistrar, int i) {
        this.kind = i;
        this.registrar = playerEventRegistrar;
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerEventRegistrar playerEventRegistrar = this.registrar;
        // Each cast below throws ClassCastException if the event type does not match the kind, and
        // getClass throws NullPointerException on a null event.
        switch (this.kind) {
            case 0:
                SourceAdded sourceAdded = (SourceAdded) obj;
                PlayerEventSubscriber subscriber = Utils.createSubscriber(sourceAdded.source);
                ComponentHolder componentHolder = playerEventRegistrar.adapter;
                RegistryKey key = subscriber.key;
                EventSink eventSink = subscriber.eventSink;
                ComponentRef componentRef = (ComponentRef) componentHolder.primary;
                // The payload of the holder's primary ref holds a ConcurrentHashMap keyed by
                // RegistryKey. Its put throws NullPointerException on a null key or sink, and a
                // repeated key replaces the earlier sink. The subscriber's registry is set only
                // after its sink is in the map.
                SpanSerializer spanSerializer = (SpanSerializer) componentRef.payload;
                ((ConcurrentHashMap) spanSerializer.payload).put(key, eventSink);
                subscriber.registry = componentHolder;
                return Unit.INSTANCE;
            case 1:
                ((SourceRemoved) obj).getClass();
                playerEventRegistrar.release();
                return Unit.INSTANCE;
            case 2:
                ((PlaylistTransition) obj).getClass();
                playerEventRegistrar.release();
                return Unit.INSTANCE;
            case 3:
                ((InactiveEvent) obj).getClass();
                playerEventRegistrar.release();
                return Unit.INSTANCE;
            default:
                ((PlaybackReset) obj).getClass();
                // Unlike kinds 1 to 3, a reset does not call release; it only sets the adapter's
                // value to null.
                playerEventRegistrar.adapter.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
