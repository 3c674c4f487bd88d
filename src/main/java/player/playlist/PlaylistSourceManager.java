/*
 * Applies playlist edits to the player and its mirrors. Adding attaches the source at the append
 * index, loads it, stores its track info, refreshes the DRM session and inserts it into the
 * player. Removing refuses the current source; otherwise it detaches the source, drops its track
 * metadata, refreshes the DRM session and removes it from the player. Both then mirror the change
 * to the cast queue when one exists. Seeking refuses a current live source and hands the start
 * position to a controller chosen by the remote connection state. Player exceptions become
 * PlaylistManipulationFailed warnings, and API misuse goes to errorSink as IncorrectApiUsage.
 */
package player.playlist;

import alsania.CastPlayerContract;
import alsania.MediaSourceHandler;
import alsania.PlaybackController2;
import alsania.PlayerSource;
import alsania.SourceRegistry;
import alsania.SourceResolver;

import app.cast.CastQueueManager;
import app.warnings.WarningCode;
import app.media.aggregator.AggregatingMediaSource;
import app.playback.PlayerStore;
import app.playback.events.AdDiscardedEvent;
import app.player5.PlaybackController;
import kotlin.Unit;
import app.util5.CollectionUtils;
import connection.ConnectionState;

import dispatch.MainHandlerDispatcher;

import source.config.ConfigExtension;
import source.Source;

import java.util.List;

public final class PlaylistSourceManager implements SourceListener {

    public final PlayerStore session;
    public final SourceRegistry sourceHolder;
    public final SourceResolver playlistState;
    public final MainHandlerDispatcher errorSink;
    public final MediaSourceHandler playlistController;
    public final CastQueueManager sourceListener;
    public final PlaybackController2 defaultListener;
    public final PlaybackController2 seekListener;

    public PlaylistSourceManager(PlayerStore session, SourceRegistry sourceHolder, SourceResolver playlistState,
                          MainHandlerDispatcher errorSink, MediaSourceHandler playlistController,
                          CastQueueManager sourceListener, PlaybackController2 defaultListener, PlaybackController2 seekListener) {
        this.session = session;
        this.sourceHolder = sourceHolder;
        this.playlistState = playlistState;
        this.errorSink = errorSink;
        this.playlistController = playlistController;
        this.sourceListener = sourceListener;
        this.defaultListener = defaultListener;
        this.seekListener = seekListener;
    }

    @Override
    public final void onSourceAdded(ConfigExtension mediaSource) {
        // The insert index is one past what CollectionUtils.getLastIndex reports for the ordered
        // sources, so the new source is appended. For example, if it reports 2, the index is 3.
        int index = CollectionUtils.getLastIndex(playlistState.getSourcesInOrder()) + 1;
        CastPlayerContract source = (CastPlayerContract) mediaSource;
        // With no sources in playlistState, the call does nothing at all.
        if (!playlistState.getSourcesInOrder().isEmpty()) {
            if (index < 0) return;
            if (index > CollectionUtils.getLastIndex(playlistState.getSourcesInOrder()) + 1) return;

            sourceHolder.attachSource((Source) source, index, false);
            // The player context list is read after attaching. If it is empty the method throws,
            // with attachSource already done.
            List sources = playlistController.playerContext.getSourcesInOrder();
            if (sources.isEmpty()) {
                throw new IllegalStateException("Tried to add a source to the playlist, but the playlist is not initialized");
            }
            AggregatingMediaSource item = playlistController.loadSource(source);
            playlistController.storeTrackInfo(source);
            playlistController.updateDrmSession(sources);
            try {
                PlaybackController player = playlistController.eventLogger;
                // The player gets the same index the registry was given, for example
                // addMediaSource(3, item).
                player.runBlocking(() -> { player.player.addMediaSource(index, item); return Unit.INSTANCE; });
            } catch (Exception e) {
                String message = "Could not add video source to playlist at index " + index;
                playlistController.sourceCache.dispatchEvent(new AdDiscardedEvent(WarningCode.PlaylistManipulationFailed,
                        new StringBuilder(message).append(" Cause: ").append(e.getMessage()).toString()));
            }
            // The cast queue manager is optional; when it is null, mirroring is skipped.
            if (sourceListener != null) {
                sourceListener.insertItem(source, index);
            }
        }
    }

    @Override
    public final void onSourceRemoved(ConfigExtension mediaSource) {
        // The position comes from playlistState before anything is detached. An unknown source
        // gives -1 and is ignored without a warning.
        int index = playlistState.getSourcesInOrder().indexOf(mediaSource);
        if (index != -1) {
            //guard: current source is protected from removal
            PlayerSource source = (PlayerSource) mediaSource;
            // Removing the current source only dispatches an IncorrectApiUsage warning; nothing is
            // detached or changed.
            if (source.isCurrentSource()) {
                String message = "The current active source must not be removed.";
                errorSink.dispatchEvent(new AdDiscardedEvent(WarningCode.IncorrectApiUsage, message));
                return;
            }

            sourceHolder.detachSource(source);
            // As when adding, an empty player context list throws, here after detachSource has
            // run.
            List sources = playlistController.playerContext.getSourcesInOrder();
            if (sources.isEmpty()) {
                throw new IllegalStateException("Tried to remove a source from the playlist, but the playlist is not initialized");
            }
            String id = source.getId();
            // Track metadata is keyed by source id, so the entry for this id is dropped from both
            // maps.
            playlistController.metadataMap.tracksByLanguage.remove(id);
            playlistController.metadataMap.tracksByRole.remove(id);
            playlistController.updateDrmSession(sources);
            try {
                PlaybackController player = playlistController.eventLogger;
                // Removes exactly one player item, the range from index up to index + 1. For
                // example, index 2 removes only item 2.
                player.runBlocking(() -> { player.player.removeMediaItems(index, index + 1); return Unit.INSTANCE; });
            } catch (Exception e) {
                String message = "Could not remove video source from playlist at index " + index;
                playlistController.sourceCache.dispatchEvent(new AdDiscardedEvent(WarningCode.PlaylistManipulationFailed,
                        new StringBuilder(message).append(" Cause: ").append(e.getMessage()).toString()));
            }
            if (sourceListener != null) {
                sourceListener.removeItem(source);
            }
        }
    }

    @Override
    public final void onSourceSeeked(ConfigExtension mediaSource, double seekPosition) {
        // The same object is used as both CastPlayerContract and PlayerSource, so it must
        // implement both.
        CastPlayerContract source = (CastPlayerContract) mediaSource;
        PlayerSource playerSource = (PlayerSource) mediaSource;
        // Only a current live source is refused. A live source that is not current still gets its
        // start position.
        if (playerSource.isCurrentSource() && playerSource.isLive()) {
            //guard: seeking is only allowed in vod sources
            String message = "Seeking is only allowed in VoD sources.";
            errorSink.dispatchEvent(new AdDiscardedEvent(WarningCode.IncorrectApiUsage, message));
            return;
        }

        // only a disconnected session uses the seek listener
        PlaybackController2 receiver;
        // Read once per call from the session reducer's remote connection state.
        ConnectionState connectionState = (ConnectionState) session.getReducer().remoteConnectionState.state.getValue();
        switch (connectionState) {
            case Disconnected:
                receiver = seekListener;
                break;
            default:
                receiver = defaultListener;
                break;
        }

        // A null controller drops the seek without any warning.
        if (receiver != null) {
            receiver.setStartPosition(source, seekPosition);
        }
    }
}
