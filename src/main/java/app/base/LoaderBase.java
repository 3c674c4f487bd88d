package app.base;

import app.playback.events.Event;

/**
 * Adds no members: a private player event type (R8 had made it extend the merged facade AppUtilsKt).
 */
public abstract class LoaderBase implements Event {
}
