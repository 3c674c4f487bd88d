/*
 * Sets a PlaybackController's player volume to a value kept within 0 to 1.
 */
package app.player5;

import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.util.Util;

public final class VolumeLambda implements Function0 {
    public final PlaybackController player;
    public final float volume;
    
    public VolumeLambda(PlaybackController playbackController, float f) {
        this.player = playbackController;
        this.volume = f;
    }
    
    @Override // functions.Function0
    public final Object invoke() {
        ExoPlayer playerImpl = this.player.player;
        // Example: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        float clamped = RangesKt.coerceIn(this.volume, 0.0f, 1.0f);
        float newVolume = Util.constrainValue(clamped, 0.0f, 1.0f);
        // setVolume is called only when the clamped value differs from the player's current
        // volume.
        if (playerImpl.getVolume() != newVolume) {
            playerImpl.setVolume(newVolume);
        }
        return Unit.INSTANCE;
    }
}
