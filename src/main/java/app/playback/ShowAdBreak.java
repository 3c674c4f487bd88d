/*
 * Singleton action; the reducer clears the remote volume state's muted flag.
 */
package app.playback;

public final class ShowAdBreak extends PlayerAction {
    public static final ShowAdBreak INSTANCE = new ShowAdBreak();
}
