package app.drm;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

import app.playback.events.Warning;
import app.warnings.SourceWarningCode;
import dispatch.PlayerEventDispatcher;

/**
 * Hands a source's DRM session events on to the event bus of the source's player. The player's
 * event model has no class for a session acquired, released or keys loaded, so only the session
 * manager's errors pass: as a warning, because media3 reports them also when playback recovers
 * (a fatal one reaches the player as its playback error, through the error mapper).
 */
public final class DrmEventForwarder implements DrmSessionEventListener {
    private final PlayerEventDispatcher player;

    public DrmEventForwarder(PlayerEventDispatcher player) {
        this.player = player;
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        String message = error.getMessage();
        player.dispatchEvent(new Warning(SourceWarningCode.General, "DRM error: " + (message != null ? message : error.getClass().getName()), null));
    }
}
