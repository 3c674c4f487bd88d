/*
 * Coroutine body that calls w0.r_2.b on the focus requester only when playing is true and the
 * player's status passes a check. Each invoke builds a fresh instance and runs it once.
 */
package app.home;

import app.util5.ComposeHelpersKt;
import app.playback.time.PlayerStateViewModel;

import java.util.List;

import logging.Logger2;

public final class FocusWhenReadyCoroutine extends ng.j implements ug.m_2 {
    public final PlayerStateViewModel player;
    public final w0.r_2 focusRequester;
    public final boolean playing;

    public FocusWhenReadyCoroutine(boolean playing, PlayerStateViewModel player, w0.r_2 focusRequester, lg.c_2 continuation){
        this.playing = playing;
        this.player = player;
        this.focusRequester = focusRequester;
        super(2, continuation);
    }

    @Override
    public final lg.c_2 create(Object o, lg.c_2 continuation) {
        return new FocusWhenReadyCoroutine(playing, player, focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FocusWhenReadyCoroutine)create((Nh.y_2) o, (lg.c_2) o2)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a coroutineSingletons =
                mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        hg.A_2 unit = hg.A_2.a;
        if(playing){
            PlayerStateViewModel player = this.player;
            // Focus is requested only for certain player statuses
            int ordinal = player.getPlayerStatus().ordinal();
            // && binds tighter than ||. Ordinal 4 needs isFocusBlocked() to be false, ordinal 6
            // always passes, ordinal 7 passes only with a non-empty item list, and any other
            // ordinal fails.
            if (ordinal != 4 ? ordinal == 6 || ordinal == 7 && !((List) player.itemsState.getValue()).isEmpty() : !player.isFocusBlocked()) {
                try {
                    w0.r_2.b(focusRequester);
                    return unit;
                }
                catch (Exception e){
                    e.printStackTrace();
                    Logger2.log("PlayerInterface", "cannot focus " + unit);
                    return unit;
                }
            }
        }
        return unit;
    }
}
