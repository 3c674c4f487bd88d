/*
 * Prepares a player's sources for loading. updateDrmSession turns on tunneled playback in the
 * shared track selector when the config asks for it and no source carries VR content.
 * storeTrackInfo records each source's video and audio codec priorities in that selector, keyed by
 * source URL. loadSource builds the media source from the source's attached session bundle and
 * turns any failure into a WrappedPlayerException. Every CastPlayerContract passed in is cast to
 * PlayerSource, so any other implementation fails with ClassCastException.
 */
package alsania;

import bridge.JsBridge;
import media.config.PlayerConfig;
import dispatch.MainHandlerDispatcher;
import app.error.ErrorCodeNative;
import errors.ErrorMessages;
import network.error.ThrowableDeficiencyData;
import app.datasource.MediaSourceFactory;
import app.player5.PlaybackController;
import app.playback.events.ErrorEvent;
import app.player.selection.AbrTrackSelectionFactory;
import app.player.selection.AdaptiveTrackSelector;
import app.player.selection.SourceConfig;
import app.player.selection.SourceHolder;
import app.media.aggregator.AggregatingMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import vr.VrContentType;

import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import com.bitmovin.player.core.stream.UnsupportedStreamTypeException;
import com.bitmovin.player.core.stream.failure.WrappedPlayerException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MediaSourceHandler implements JsBridge {
    public final MainHandlerDispatcher sourceCache;
    public final PlayerConfig config;
    public final SourceResolver playerContext;
    /**
     * Track selector shared by updateDrmSession and storeTrackInfo; it is used as a
     * DefaultTrackSelector.
     */
    public final AdaptiveTrackSelector metadataMap;
    public final SourceConfig uriResolver;
    public final AbrTrackSelectionFactory loaderHolder;
    public final SourceHolder cacheLoader;
    public final PlaybackController eventLogger;
    public final ErrorMessages errorFactory;

    public MediaSourceHandler(MainHandlerDispatcher sourceCache, PlayerConfig config, SourceResolver playerContext, AdaptiveTrackSelector metadataMap, SourceConfig sourceConfig, AbrTrackSelectionFactory abrTrackSelectionFactory, SourceHolder sourceHolder, PlaybackController playbackController, ErrorMessages errorMessages) {
        this.sourceCache = sourceCache;
        this.config = config;
        this.playerContext = playerContext;
        this.metadataMap = metadataMap;
        this.uriResolver = sourceConfig;
        this.loaderHolder = abrTrackSelectionFactory;
        this.cacheLoader = sourceHolder;
        this.eventLogger = playbackController;
        this.errorFactory = errorMessages;
    }

    @Override
    public final void dispose() {
        // Drops the source holder reference held by loaderHolder; nothing else is released here.
        this.loaderHolder.sourceHolder = null;
    }

    // Sources with VR content keep the current track selection parameters.
    public final void updateDrmSession(List<? extends CastPlayerContract> sources) {
        // An empty list skips the VR scan, so only the config flag decides.
        if (!sources.isEmpty()) {
            Iterator<? extends CastPlayerContract> it = sources.iterator();
            while (it.hasNext()) {
                if (((PlayerSource) it.next()).getConfig().vrConfig.getVrContentType() != VrContentType.None) {
                    // One VR source leaves the parameters unchanged; for example, with three
                    // sources where the second is VR, the third is not examined.
                    return;
                }
            }
        }
        // Tunneling is only switched on here, never off, so an earlier setting survives when the
        // flag is false.
        if (this.config.getPlaybackConfig().isTunneledPlaybackEnabled()) {
            DefaultTrackSelector trackSelector = this.metadataMap;
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            // The parameters object is replaced by a rebuilt copy rather than edited, which keeps
            // every other setting.
            DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
            builder.setTunnelingEnabled(true);
            trackSelector.setParameters(builder.build());
        }
    }

    public final void storeTrackInfo(CastPlayerContract source) {
        PlayerSource playerSource = (PlayerSource) source;
        // defaultLanguages holds the source's video codec priority. An empty list counts as unset
        // and is replaced by the player-wide list; for example, source [] with config [a, b]
        // stores [a, b].
        List defaultLanguages = playerSource.getConfig().videoCodecPriority;
        boolean empty = defaultLanguages.isEmpty();
        List deviceRoles = null;
        if (empty) {
            defaultLanguages = null;
        }
        if (defaultLanguages == null) {
            defaultLanguages = this.config.getPlaybackConfig().getVideoCodecPriority();
        }
        // The audio list gets the same fallback through deviceRoles, which starts null, so only a
        // non-empty source list is kept.
        List roleTracks = playerSource.getConfig().audioCodecPriority;
        if (!roleTracks.isEmpty()) {
            deviceRoles = roleTracks;
        }
        if (deviceRoles == null) {
            deviceRoles = this.config.getPlaybackConfig().getAudioCodecPriority();
        }
        String sourceUrl = playerSource.getSourceUrl();
        // Both selector maps are keyed by the source URL.
        this.metadataMap.tracksByLanguage.put(sourceUrl, defaultLanguages);
        this.metadataMap.tracksByRole.put(sourceUrl, deviceRoles);
    }

    public final AggregatingMediaSource loadSource(CastPlayerContract source) {
        try {
            SourceBundle session = ((PlayerSource) source).getSession();
            // This IllegalStateException is caught below and leaves as a General error wrapped
            // with the source URL.
            if (session == null) {
                throw new IllegalStateException("The source is not attached to any player");
            }
            MediaSourceFactory mediaSourceFactory = session.getMediaSourceFactory();
            // getSession is read a second time, and each read must be non-null before its result
            // is used.
            SourceBundle attachedSession = ((PlayerSource) source).getSession();
            if (attachedSession == null) {
                throw new IllegalStateException("The source is not attached to any player");
            }
            return mediaSourceFactory.createMediaSource(attachedSession.getDrmSessionManagerProvider());
        } catch (Exception e) {
            // Map the failure to an error code and wrap it together with the source.
            ErrorCodeNative errorCode;
            // UnsupportedDrmException maps to DrmUnsupported and UnsupportedStreamTypeException to
            // UnsupportedStreamType; anything else, including the attachment errors above, maps to
            // General.
            if (!(e instanceof UnsupportedDrmException)) {
                if (e instanceof UnsupportedStreamTypeException) {
                    errorCode = ErrorCodeNative.UnsupportedStreamType;
                } else {
                    errorCode = ErrorCodeNative.General;
                }
            } else {
                errorCode = ErrorCodeNative.DrmUnsupported;
            }
            ThrowableDeficiencyData deficiencyData = new ThrowableDeficiencyData(e);
            String[] messageArgs = {e.toString()};
            // The error code's message is formatted with e.toString() as its one argument.
            String[] formatArgs = Arrays.copyOf(messageArgs, 1);
            String message = this.errorFactory.formatter.format(errorCode, formatArgs);
            ErrorEvent errorEvent = new ErrorEvent(errorCode, message, e, deficiencyData);
            String sourceUrl = ((PlayerSource) source).getSourceUrl();
            // Only Exception is caught, so an Error passes through unwrapped.
            throw new WrappedPlayerException(sourceUrl, errorEvent);
        }
    }
}
