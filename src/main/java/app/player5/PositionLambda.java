package app.player5;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import playback.LoadControlState;
import playback.PlayerImpl;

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
            // Kind 0 seeks to positionMs within the current window.
            case 0: {
                PlayerImpl playerImpl = this.player.player;
                playerImpl.getClass();
                int currentWindowIndex = playerImpl.getCurrentWindowIndex();
                playerImpl.seekTo(this.positionMs, currentWindowIndex);
                return Unit.INSTANCE;
            }
            default: {
                // Other kinds copy the same value into targetPositionUs with no ms-to-µs
                // conversion, then call update.
                LoadControlState loadControl = this.player.loadControl;
                loadControl.targetPositionUs = this.positionMs;
                loadControl.update();
                return Unit.INSTANCE;
            }
        }
    }
}
