/*
 * Implements CueListener with an empty body, so only the interface's own members apply.
 */
package app.sync;

import subtitles.CueListener;

public final class NoOpSubtitleListener implements CueListener {
}
