/*
 * Runs one index-based operation on a PlaybackController's player, chosen by kind.
 */
package app.player5;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.media3.exoplayer.ExoPlayer;

public final class WindowLambda implements Function0 {
    public final int kind;
    public final int count;
    public final PlaybackController player;

    /**
     * Arguments come as controller, index, kind; the second one is stored in count.
     */
    public WindowLambda(PlaybackController playbackController, int i, int i2) {
        this.kind = i2;
        this.player = playbackController;
        this.count = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ExoPlayer playerImpl = this.player.player;
                // Returns the track type of the renderer at index count, boxed as an Integer.
                return Integer.valueOf(playerImpl.getRendererType(this.count));
            }
            default: {
                ExoPlayer playerImpl = this.player.player;
                playerImpl.getClass();
                int index = this.count;
                // The exclusive end index + 1 removes exactly one item. For example, index 3
                // removes only item 3.
                playerImpl.removeMediaItems(index, index + 1);
                return Unit.INSTANCE;
            }
        }
    }
}
