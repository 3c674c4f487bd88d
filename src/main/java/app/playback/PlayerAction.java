/*
 * Base for the actions that PlayerReducer.reduce accepts; it adds nothing to PlayerEvent.
 */
package app.playback;

public abstract class PlayerAction extends PlayerEvent {
}
