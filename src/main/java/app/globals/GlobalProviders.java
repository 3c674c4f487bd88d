package app.globals;

import androidx.media3.extractor.text.DefaultSubtitleParserFactory;

import dagger.internal.Provider;

/**
 * Providers the player graph holds once for all sessions (no scope of their own).
 */
public final class GlobalProviders {
    /** The subtitle parser factory each MediaSourceFactory hands to its builders; a new one per get(). */
    public static final Provider TRACK_SELECTION_POLICY_PROVIDER = DefaultSubtitleParserFactory::new;

    private GlobalProviders() {
    }
}
