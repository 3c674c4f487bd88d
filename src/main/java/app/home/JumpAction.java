/*
 * Function0 that sends one player action per call, and only when forward is true. Kind 0 sends
 * JUMPPLUS and any other kind sends JUMPMINUS.
 */
package app.home;

import app.playback.time.CloseMode;

import app.playback.time.PlayerStateViewModel;

public final class JumpAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean forward;
    public final PlayerStateViewModel player;

    public JumpAction(boolean forward, PlayerStateViewModel player, int kind){
        this.kind = kind;
        this.forward = forward;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        switch (kind){
            case 0:
                // With forward false nothing is sent for either kind, and Unit is still returned.
                if(forward){
                    player.onPlayerAction(CloseMode.JUMPPLUS);
                }
                break;
            default:
                if(forward){
                    player.onPlayerAction(CloseMode.JUMPMINUS);
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
