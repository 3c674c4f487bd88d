/*
 * Stateless type; CastStateProvider passes its holder's instance to CastQueueManager.
 */
package app.cast;

public final class EmptyMarker {
    public EmptyMarker() {
        super();
    }
}
