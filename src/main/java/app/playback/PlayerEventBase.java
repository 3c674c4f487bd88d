/*
 * Base for events that are not PlayerActions, so PlayerReducer.reduce cannot take them.
 */
package app.playback;

public abstract class PlayerEventBase extends PlayerEvent {
}
