/*
 * Drives the remote cast player. Static helpers find the current connected session and its
 * RemoteMediaClient, then set the playback rate, seek, or change the active tracks; they do
 * nothing when either is missing. A seek within the active source is a plain seek. Any other
 * source is reached through its cast item ID from the queue controller's mapping, and a missing
 * mapping is reported as a warning event. Listener registration and disposal go through the
 * CastSessionController.
 */
package app.cast;

import app.playback.events.AdDiscardedEvent;

import alsania.CastPlayerContract;
import alsania.SourceResolver;

import android.os.Handler;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import dispatch.MainHandlerDispatcher;
import event.EventHandler;

import kotlin.reflect.KClass;

import kotlin.text.StringsKt;

import app.warnings.WarningCode;


import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class CastPlayer
implements CastPlayerInterface {
    public final CastContext castContext;
    public final CastSessionController playbackBridge;
    public final SourceResolver playlistStore;
    public final Handler handler;
    public final MainHandlerDispatcher eventBus;
    /**
     * Set to true by dispose(), after the bridge has been reset.
     */
    public boolean released;
    public final QueueController mediaSource;

    public CastPlayer(CastContext castContext, Handler handler, MainHandlerDispatcher mainHandlerDispatcher, SourceResolver sourceResolver, CastSessionController castSessionController, QueueController queueSource) {
        castContext.getClass();
        handler.getClass();
        mainHandlerDispatcher.getClass();
        sourceResolver.getClass();
        castSessionController.getClass();
        queueSource.getClass();
        this.castContext = castContext;
        this.handler = handler;
        this.eventBus = mainHandlerDispatcher;
        this.playlistStore = sourceResolver;
        this.playbackBridge = castSessionController;
        this.mediaSource = queueSource;
    }

    /**
     * PlaybackRateTask calls this from its run(). The rate goes to the remote client unchanged.
     */
    public static final void setPlaybackRate(CastPlayer castPlayer, float rate) {
        CastSession currentCastSession = castPlayer.castContext.getSessionManager().getCurrentCastSession();
        if (currentCastSession != null) {
            // A session that exists but is not connected is handled the same as having no session.
            if (!currentCastSession.isConnected()) {
                currentCastSession = null;
            }
            if (currentCastSession != null) {
                RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    remoteMediaClient.setPlaybackRate(rate);
                }
            }
        }
    }

    /**
     * DispatchTask kind 0 calls this. The position is passed on unchanged, in the milliseconds
     * that MediaSeekOptions and queueJumpToItem take.
     */
    public static final void seekTo(CastPlayer castPlayer, CastPlayerContract source, long position) {
        CastSession currentCastSession = castPlayer.castContext.getSessionManager().getCurrentCastSession();
        if (currentCastSession != null) {
            if (!currentCastSession.isConnected()) {
                currentCastSession = null;
            }
            if (currentCastSession != null) {
                RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    // This is an identity comparison. Only the exact object the resolver reports
                    // as active gets a plain seek; an equal but distinct source takes the
                    // queue-jump path.
                    if (castPlayer.playlistStore.findActiveSource() == source) {
                        remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(position).build());
                        return;
                    }
                    // mediaSource must be a CastQueueCallback, or this cast fails with
                    // ClassCastException. Its mapping gives the receiver's queue item ID for a
                    // source.
                    CastQueueCallback queueCallback = (CastQueueCallback)castPlayer.mediaSource;
                    Integer itemId = (Integer)queueCallback.getSourceCastIdMapping().get(source);
                    if (itemId != null) {
                        int intValue = itemId;
                        // This is only a null check on the bridge state. The jump itself sends an
                        // empty JSON object as custom data.
                        castPlayer.playbackBridge.bridgeState.getClass();
                        remoteMediaClient.queueJumpToItem(intValue, position, new JSONObject());
                        return;
                    }
                    // With no mapped ID, the seek is dropped and a CastSourceMappingFailed warning
                    // is dispatched instead.
                    AdDiscardedEvent event = new AdDiscardedEvent(WarningCode.CastSourceMappingFailed, "Seeking on the remote player is not possible, as the playlist state is inconsistent");
                    castPlayer.eventBus.dispatchEvent(event);
                    return;
                }
            }
        }
    }

    /**
     * trackSelector returns the tracks of one kind from the media status, for example
     * MediaStatusConverter for audio or MediaStatusSelector for text. trackId names the track to
     * turn on; null leaves that kind with no active track.
     */
    public static final void updateActiveTracks(CastPlayer castPlayer, Function1 trackSelector, String trackId) {
        CastSession currentCastSession = castPlayer.castContext.getSessionManager().getCurrentCastSession();
        if (currentCastSession != null) {
            if (!currentCastSession.isConnected()) {
                currentCastSession = null;
            }
            if (currentCastSession != null) {
                RemoteMediaClient remoteMediaClient = currentCastSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    Iterable tracks = (Iterable)trackSelector.invoke(remoteMediaClient.getMediaStatus());
                    ArrayList trackIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    for (MediaTrack track : (Iterable<MediaTrack>)tracks) {
                        trackIds.add(Long.valueOf(track.getId()));
                    }
                    // keep the active tracks that are not of the selected kind, then add the chosen one
                    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                    long[] activeTrackIds;
                    List activeIds;
                    if (mediaStatus != null && (activeTrackIds = mediaStatus.getActiveTrackIds()) != null) {
                        ArrayList keptIds = new ArrayList<>();
                        for (long activeId : activeTrackIds) {
                            // trackIds holds Long values and activeId is boxed to Long for
                            // contains, so the comparison is by value.
                            if (!trackIds.contains(activeId)) {
                                keptIds.add(Long.valueOf(activeId));
                            }
                        }
                        activeIds = CollectionsKt.toMutableList(keptIds);
                    } else {
                        activeIds = new ArrayList<>();
                    }
                    if (trackId != null) {
                        // A trackId that does not parse as a long, such as "abc", adds nothing, so
                        // the selected kind ends up with no active track.
                        Number number = StringsKt.toLongOrNull(trackId);
                        if (number != null) {
                            activeIds.add(Long.valueOf(number.longValue()));
                        }
                    }
                    // Example: active IDs 1, 2 and 7, selected-kind tracks 1 and 2, and trackId
                    // "2" keep 7 and then add 2, sending 7, 2.
                    remoteMediaClient.setActiveMediaTracks(CollectionsKt.toLongArray(activeIds));
                }
            }
        }
    }

    public void removeListener(Function1 function1) {
        function1.getClass();
        // Removes the callback from every event type in the bridge's emitter.
        this.playbackBridge.eventEmitter.removeCallbackFromAll(function1);
    }

    public void observe(KClass eventType, Function1 function1) {
        eventType.getClass();
        // Registrations live in the bridge's event emitter, not in this player.
        this.playbackBridge.eventEmitter.addCallback(eventType, function1);
    }

    @Override
    public void dispose() {
        this.playbackBridge.reset();
        this.released = true;
    }

    public void unsubscribe(EventHandler privateEventHandler) {
        privateEventHandler.getClass();
        // Removes the handler's onEvent listener that the bridge's subscribe registered.
        this.playbackBridge.unsubscribe(privateEventHandler);
    }
}
