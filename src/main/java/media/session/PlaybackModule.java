package media.session;

/**
 * A module object of the ad player's per-playlist component (app/di2/SessionComponent): the
 * component takes it as a constructor argument and hands it to its PlaybackModuleBinding holders;
 * it carries no state of its own.
 */
public final class PlaybackModule {
}
