/*
 * Stateless singleton event that carries no data and reports no effects.
 */
package app.playback;

public final class ResumePlayback extends PlayerEventBase {
    public static final ResumePlayback INSTANCE = new ResumePlayback();
}
