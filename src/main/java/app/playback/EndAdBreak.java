/*
 * Singleton action; the reducer sets the remote volume state's muted flag.
 */
package app.playback;

public final class EndAdBreak extends PlayerAction {
    public static final EndAdBreak INSTANCE = new EndAdBreak();
}
