/*
 * Holds a position value for one of two operations on a PlaybackController, chosen by kind.
 */
package app.player5;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.ExoPlayer;

public final class PositionLambda implements Function0 {
    public final int kind;
    public final PlaybackController player;
    public final long positionMs;
    
    public PositionLambda(int i, long j, PlaybackController playbackController) {
        this.kind = i;
        this.player = playbackController;
        this.positionMs = j;
    }
    
    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ExoPlayer playerImpl = this.player.player;
                playerImpl.getClass();
                // Seeks within the current item: the window index is read first, so only the
                // position changes.
                int currentWindowIndex = playerImpl.getCurrentWindowIndex();
                playerImpl.seekTo(currentWindowIndex, this.positionMs);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here and hands positionMs unchanged to
            // setTargetLiveOffsetOverrideUs on the live speed control.
            default: {
                DefaultLivePlaybackSpeedControl loadControl = this.player.timingControl;
                loadControl.setTargetLiveOffsetOverrideUs(this.positionMs);
                return Unit.INSTANCE;
            }
        }
    }
}
