/*
 * Wraps a PlayerView and a kind number as a Kotlin Function0, so either action can be passed where
 * a no-argument callback is expected and run later on that view.
 */
package player.view;

import com.bitmovin.player.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerViewTask implements Function0 {
    public final int kind;
    public final PlayerView view;

    public PlayerViewTask(PlayerView playerView, int i) {
        this.kind = i;
        this.view = playerView;
    }

    @Override
    public final Object invoke() {
        // Kind 0 redraws the view, any other kind evaluates a flag of the view.
        switch (this.kind) {
            case 0:
                int i = PlayerView.Q;
                this.view.invalidate();
                return Unit.INSTANCE;
            default:
                // Short-circuit: getConfig is only called when l is not null.
                return Boolean.valueOf(this.view.l == null || this.view.getConfig().b);
        }
    }
}
