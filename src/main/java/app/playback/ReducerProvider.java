/*
 * A dispatcher that also exposes the PlayerReducer with its volume and buffer state.
 */
package app.playback;

public interface ReducerProvider extends PlayerDispatcher {
    PlayerReducer getReducer();
}
