/*
 * A dispatcher that also exposes the reducer and the snapshot state.
 */
package app.playback;

public interface PlayerStore extends ReducerProvider {
    PlayerSnapshot getSnapshot();
}
