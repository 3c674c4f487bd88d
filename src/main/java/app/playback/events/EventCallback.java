package app.playback.events;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A player-event callback with a Java-facing onEvent (app.selection.ListClearingCallback implements
 * it; ComponentBinder and AutoQualityController subscribe it on the player's event dispatcher, where
 * it runs as a function of the event).
 */
public interface EventCallback extends Function1<Event, Unit> {
    void onEvent(Event event);

    @Override
    default Unit invoke(Event event) {
        onEvent(event);
        return Unit.INSTANCE;
    }
}
