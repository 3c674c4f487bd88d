/*
 * Singleton action; the reducer sets releaseDecoderState to true.
 */
package app.playback;

public final class ReleaseAdBreak extends PlayerAction {
    public static final ReleaseAdBreak INSTANCE = new ReleaseAdBreak();
}
