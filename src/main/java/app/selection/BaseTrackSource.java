package app.selection;

import alsania.CastPlayerContract;
import alsania.PlayerEnvironment;
import alsania.PlayerSource;
import alsania.SourceResolver;

import app.ui.screen.AdBreakSurrogate;
import app.ui.screen.AdContext;
import app.ui.screen.Flags;
import app.ui.screen.TrackGroupInfo;

import app.player.selection.AdaptiveTrackSelector;
import app.player5.PlaybackController;
import app.media2.MediaUtils;

import dispatch.MainHandlerDispatcher;

import media.model.Identifiable;

import bridge.JsBridge;

import lists.ReadOnlyListIterator;

import trackselection.StoreState;

import trackinfo.TrackSelectionInfo;

import helpers.SectionComposables;

import java.util.ArrayList;

/**
 * Base for per-renderer track lists. It builds formats from a track group and empties them on
 * release.
 */
public abstract class BaseTrackSource implements JsBridge {
    public boolean released = false;
    /**
     * Listener objects are created once per instance so release can unregister exactly these
     * objects.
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
    public ArrayList formats;
    public AdContext currentGroup;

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
        // Listeners are detached before state is cleared, and released is set last.
        TrackSelectionListener listener = this.selectionListener;
        this.player.removeVideoListener(listener);
        PlayerEventHandler handler = this.eventHandler;
        this.eventDispatcher.unregister(handler);
        this.currentGroup = null;
        this.formats.clear();
        this.released = true;
    }

    /**
     * Returns the first group that has a selected track of a supported MIME type, or null when no
     * group has one.
     */
    public final TrackGroupInfo findSupportedGroup(AdBreakSurrogate groupList) {
        ReadOnlyListIterator it = groupList.groups.listIterator(0);
        while (it.hasNext()) {
            TrackGroupInfo groupInfo = (TrackGroupInfo) it.next();
            boolean[] selected = groupInfo.selected;
            int length = selected.length;
            for (int i = 0; i < length; i++) {
                if (selected[i]) {
                    // Only the first selected index starts this scan, which rechecks all indices
                    // of the group. The break then moves on to the next group. The scan assumes
                    // selected has at least groupInfo.length entries.
                    for (int j = 0; j < groupInfo.length; j++) {
                        if (groupInfo.selected[j] && isSupported(groupInfo.group.formats[j].mimeType)) {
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
     * A null group gives an empty list. Missing mappedTrackInfo returns early and keeps the
     * previous formats list.
     */
    public void updateFormats(AdContext trackGroup) {
        ArrayList list = new ArrayList<>();
        if (trackGroup == null) {
            this.formats = list;
            return;
        }
        TrackSelectionInfo mappedTrackInfo = this.bandwidthMeter.mappedTrackInfo;
        if (mappedTrackInfo == null) {
            return;
        }
        for (int formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
            Flags format = trackGroup.formats[formatIndex];
            PlayerEnvironment environment = this.config;
            int i = 0;
            int support;
            // Finds the first renderer of the group's type that contains the group. If none does,
            // support stays 0, which only the None filter mode admits.
            while (true) {
                if (i >= mappedTrackInfo.rendererCount) {
                    support = 0;
                    break;
                }
                if (((int[]) mappedTrackInfo.rendererTypes)[i] == trackGroup.type) {
                    int groupIndex = ((StoreState[]) mappedTrackInfo.rendererTrackGroups)[i].indexOf(trackGroup);
                    if (groupIndex != -1) {
                        // The lowest three bits hold the format support level.
                        support = ((int[][][]) mappedTrackInfo.formatSupport)[i][groupIndex][formatIndex] & 7;
                        break;
                    }
                }
                i++;
            }
            boolean excluded = AdaptationPolicy.isExcluded(environment, trackGroup, formatIndex, support);
            SourceResolver resolver = this.repository;
            // Excluded formats go to applyFormat and are left out of the list. All others are
            // added.
            if (excluded) {
                applyFormat(resolver.findActiveSource(), format);
            } else {
                Identifiable audioTrackInfo = createFormat(format);
                CastPlayerContract activeSource = resolver.findActiveSource();
                String currentLanguage = SectionComposables.resolveLanguage(activeSource != null ? ((PlayerSource) activeSource).config : null, audioTrackInfo);
                // A format is adjusted when its language differs from the one resolved for the
                // active source. With no active source, a null config is passed.
                if (!MediaUtils.matches(currentLanguage, audioTrackInfo.getLanguage())) {
                    audioTrackInfo = adjustFormat(audioTrackInfo, currentLanguage);
                }
                list.add(audioTrackInfo);
            }
        }
        this.formats = list;
    }

    public abstract Identifiable adjustFormat(Identifiable audioTrackInfo, String currentLanguage);

    public abstract void applyFormat(CastPlayerContract source, Flags format);

    public abstract Identifiable createFormat(Flags format);

    public abstract boolean isSupported(String mimeType);
}
