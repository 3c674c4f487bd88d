/*
 * Seeks the controller's player to a window index and position, using kind as the window index.
 * For example, kind 2 with position 5000 seeks to item 2 at 5,000 ms.
 */
package app.player5;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SeekLambda implements Function0 {
    public final PlaybackController player;
    public final int kind;
    public final long position;

    public SeekLambda( int i, long j, PlaybackController playbackController) {
        this.player = playbackController;
        this.kind = i;
        this.position = j;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExoPlayer basePlayer = this.player.player;
        int windowIndex = this.kind;
        basePlayer.seekTo(windowIndex, this.position);
        return Unit.INSTANCE;
    }
}
