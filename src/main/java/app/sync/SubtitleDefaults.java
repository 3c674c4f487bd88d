/*
 * Shared subtitle constants: Center serves as both the middle anchor and the default anchor, and
 * offTrack is a fixed SubtitleTrack built from constant arguments.
 */
package app.sync;

import bridge.JsBridge;
import kotlin.collections.EmptyList;
import app.cue.AlignmentType;
import media.subtitles.SubtitleTrack;

public interface SubtitleDefaults extends JsBridge {
    public static final AlignmentType middleAnchor = AlignmentType.Center;
    public static final AlignmentType defaultAnchor = SubtitleDefaults.middleAnchor;
    public static final SubtitleTrack offTrack = new SubtitleTrack("", null, "off", "bitmovin-off", true, null, false, EmptyList.INSTANCE, null);
}
