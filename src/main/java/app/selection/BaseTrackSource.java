/*
 * Base for per-renderer track sources that build the list of formats offered for one track group.
 * updateFormats walks each format of the group, finds its support level in the selector's mapped
 * track info, and asks AdaptationPolicy whether to exclude it. Excluded formats go to applyFormat.
 * Kept formats are turned into items by createFormat and, when their label does not match the
 * resolved language, by adjustFormat. Subclasses supply these conversions and the MIME check used
 * by findSupportedGroup. dispose detaches both listeners and marks the source released.
 */
package app.selection;

import alsania.CastPlayerContract;
import alsania.PlayerEnvironment;
import alsania.PlayerSource;
import alsania.SourceResolver;

import androidx.media3.common.Tracks;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo;

import app.player.selection.AdaptiveTrackSelector;
import app.player5.PlaybackController;
import app.media2.MediaUtils;

import dispatch.MainHandlerDispatcher;

import media.model.Identifiable;

import bridge.JsBridge;

import com.google.common.collect.UnmodifiableListIterator;

import androidx.media3.exoplayer.source.TrackGroupArray;

import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import helpers.SectionComposables;

import java.util.ArrayList;

public abstract class BaseTrackSource implements JsBridge, TrackGroupTracker {
    /**
     * Set to true only by dispose and never reset here.
     */
    public boolean released = false;
    /**
     * Both listener objects receive this instance. dispose unregisters them from the dispatcher
     * and the player.
     */
    public final PlayerEventHandler eventHandler = new PlayerEventHandler(0, this);
    public final TrackSelectionListener selectionListener = new TrackSelectionListener(this, 1);
    public final int rendererIndex;
    public final Identifiable trackGroups;
    public final MainHandlerDispatcher eventDispatcher;
    public final SourceResolver repository;
    public final PlayerEnvironment config;
    public final PlaybackController player;
    public final AdaptiveTrackSelector bandwidthMeter;
    /**
     * updateFormats assigns a new list instead of editing this one, so a reference taken earlier
     * keeps the older contents.
     */
    public ArrayList formats;
    public TrackGroup currentGroup;

    public BaseTrackSource(int rendererIndex, Identifiable trackGroups, MainHandlerDispatcher eventDispatcher, SourceResolver repository, PlayerEnvironment config, PlaybackController player, AdaptiveTrackSelector bandwidthMeter) {
        this.rendererIndex = rendererIndex;
        this.trackGroups = trackGroups;
        this.eventDispatcher = eventDispatcher;
        this.repository = repository;
        this.config = config;
        this.player = player;
        this.bandwidthMeter = bandwidthMeter;
        ArrayList list = this.formats = new ArrayList<>();
        this.currentGroup = null;
        list.clear();
    }

    @Override
    public final void dispose() {
        TrackSelectionListener listener = this.selectionListener;
        this.player.removeVideoListener(listener);
        PlayerEventHandler handler = this.eventHandler;
        this.eventDispatcher.unsubscribeAll(handler);
        // After this, getCurrentTrackGroup returns null and the format list stays empty until
        // updateFormats runs again.
        this.currentGroup = null;
        this.formats.clear();
        this.released = true;
    }

    /**
     * Returns the first group in which a selected track has a MIME type that isSupported accepts.
     * Returns null when no group qualifies or the list is empty.
     */
    public final Tracks.Group findSupportedGroup(Tracks groupList) {
        UnmodifiableListIterator it = groupList.getGroups().listIterator(0);
        while (it.hasNext()) {
            Tracks.Group groupInfo = (Tracks.Group) it.next();
            // Takes a snapshot of each track's selected flag; it is used only to see whether any
            // track of the group is selected.
            boolean[] selected = new boolean[groupInfo.length]; for (int k = 0; k < selected.length; k++) selected[k] = groupInfo.isTrackSelected(k);
            int length = selected.length;
            for (int i = 0; i < length; i++) {
                if (selected[i]) {
                    // Once one selected track is found, every selected track in the group is
                    // tested, and the break moves on to the next group when none is supported.
                    // Example: flags {false, true, true} with only track 2 supported returns this
                    // group when j is 2.
                    for (int j = 0; j < groupInfo.length; j++) {
                        if (groupInfo.isTrackSelected(j) && isSupported(groupInfo.getTrackFormat(j).sampleMimeType)) {
                            return groupInfo;
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * A null group resets the list to empty. Missing mapped track info leaves the current list as
     * it was.
     */
    public void updateFormats(TrackGroup trackGroup) {
        ArrayList list = new ArrayList<>();
        if (trackGroup == null) {
            this.formats = list;
            return;
        }
        MappedTrackInfo mappedTrackInfo = this.bandwidthMeter.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        for (int formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
            Format format = trackGroup.getFormat(formatIndex);
            PlayerEnvironment environment = this.config;
            int i = 0;
            int support;
            // Searches the renderers of the group's track type for one that maps this exact group.
            // If no renderer does, support stays 0.
            while (true) {
                if (i >= mappedTrackInfo.getRendererCount()) {
                    support = 0;
                    break;
                }
                if (mappedTrackInfo.getRendererType(i) == trackGroup.type) {
                    int groupIndex = mappedTrackInfo.getTrackGroups(i).indexOf(trackGroup);
                    if (groupIndex != -1) {
                        // The lowest three bits hold the format support level.
                        support = mappedTrackInfo.getTrackSupport(i, groupIndex, formatIndex) & 7;
                        break;
                    }
                }
                i++;
            }
            // Example: support 3 is excluded under SupportedOnly and goes to applyFormat, but
            // under Loose it is kept and added to the list.
            boolean excluded = AdaptationPolicy.isExcluded(environment, trackGroup, formatIndex, support);
            SourceResolver resolver = this.repository;
            if (excluded) {
                // Excluded formats are never added to the list. They are handed to the subclass
                // with the active source, which may be null.
                applyFormat(resolver.findActiveSource(), format);
            } else {
                Identifiable audioTrackInfo = createFormat(format);
                CastPlayerContract activeSource = resolver.findActiveSource();
                // The language is resolved from the active source's config, or from a null config
                // when no source is active.
                String currentLanguage = SectionComposables.resolveLanguage(activeSource != null ? ((PlayerSource) activeSource).getConfig() : null, audioTrackInfo);
                // When the item's label does not match the resolved language, the subclass may
                // rewrite the item before it is stored.
                if (!MediaUtils.matches(currentLanguage, audioTrackInfo.getLabel())) {
                    audioTrackInfo = adjustFormat(audioTrackInfo, currentLanguage);
                }
                list.add(audioTrackInfo);
            }
        }
        // The new list is assigned once, after every format has been handled.
        this.formats = list;
    }

    /**
     * Called only for kept formats whose label did not match the language; the returned item
     * replaces the original in the list.
     */
    public abstract Identifiable adjustFormat(Identifiable audioTrackInfo, String currentLanguage);

    /**
     * Receives every format that AdaptationPolicy excludes, together with the active source.
     */
    public abstract void applyFormat(CastPlayerContract source, Format format);

    /**
     * Builds the list item for a format that was kept.
     */
    public abstract Identifiable createFormat(Format format);

    /**
     * Decides which sample MIME types count as supported in findSupportedGroup. A Format's
     * sampleMimeType can be null, so null may be passed here.
     */
    public abstract boolean isSupported(String mimeType);

    /**
     * TrackSelectionListener (type 1) keeps this list in step with the selected group of this
     * renderer's track type.
     */
    @Override
    public final int getIndex() {
        // Renderer index that was fixed at construction.
        return this.rendererIndex;
    }

    @Override
    public final TrackGroup getCurrentTrackGroup() {
        return this.currentGroup;
    }

    @Override
    public final void setCurrentTrackGroup(TrackGroup trackGroup) {
        // Only stores the group. The format list is rebuilt only when updateFormats is called.
        this.currentGroup = trackGroup;
    }
}
