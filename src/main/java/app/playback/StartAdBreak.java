/*
 * Singleton action; the reducer sets the local volume state's muted flag.
 */
package app.playback;

public final class StartAdBreak extends PlayerAction {
    public static final StartAdBreak INSTANCE = new StartAdBreak();
}
