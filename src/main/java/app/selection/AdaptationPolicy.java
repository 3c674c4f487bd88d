/*
 * Decides whether one format of a track group is left out of selection. It first checks a role
 * flag, then checks the renderer support level against the filter mode configured for the group's
 * track type.
 */
package app.selection;

import alsania.PlayerEnvironment;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.Format;

import kotlin.NoWhenBranchMatchedException;

import media.model.FilterMode;

public abstract class AdaptationPolicy {
    /**
     * Shared provider of kind 0, which returns a new IdRegistry on each get.
     */
    public static final ServiceLocator idRegistryProvider = new ServiceLocator(0);

    /**
     * Returns true when the format must be left out. trackSupport is a support level such as the
     * low three bits that BaseTrackSource passes in.
     */
    public static final boolean isExcluded(PlayerEnvironment context, TrackGroup trackGroup, int formatIndex, int trackSupport) {
        Format formatAtIndex = trackGroup.getFormat(formatIndex);
        // Formats carrying this flag are always excluded.
        if ((formatAtIndex.roleFlags & 16384) == 16384) {
            return true;
        }
        // Group type 1 reads the audio filter and type 2 reads the video filter. Any other type
        // uses None, so only the role-flag check can exclude it.
        FilterMode filterMode = trackGroup.type == 1 ? context.settings.getPlaybackConfig().getAudioFilter() : trackGroup.type == 2 ? context.settings.getPlaybackConfig().getVideoFilter() : FilterMode.None;
        boolean allowed = false;
        switch (filterMode) {
            case SupportedOnly:
                // SupportedOnly needs support of at least 4, while Loose
                // accepts 3. So support 3 is excluded under the first mode and allowed under the
                // second.
                if (trackSupport >= 4) {
                    allowed = true;
                }
                break;
            case Loose:
                if (trackSupport >= 3) {
                    allowed = true;
                }
                break;
            case None:
                // None accepts every support level, including 0.
                allowed = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return !allowed;
    }
}
