package subtitles;

/**
 * What the subtitle data loader (app/sync/SubtitleDataLoader) is handed to bring the player's cues
 * to the app: the cue emitter (app/sync/SubtitleCueEmitter, which registers its player listener and
 * sends CueEnter/CueExit) or, where none is wanted, app/sync/NoOpSubtitleListener. No file calls a
 * member of it; NoOpSubtitleListener declares none, so it has none that must be implemented.
 */
public interface CueListener {
}
