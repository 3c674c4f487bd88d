package app.playback;

/**
 * Subclasses supply an identifier; effects still default to empty.
 */
public abstract class NamedPlayerEvent extends PlayerEvent {
    public abstract String getId();
}
