/*
 * Singleton action; the reducer clears the local volume state's muted flag.
 */
package app.playback;

public final class HideAdBreak extends PlayerAction {
    public static final HideAdBreak INSTANCE = new HideAdBreak();
}
