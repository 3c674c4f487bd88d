/*
 * Coroutine body with no suspension point. Each invoke builds a fresh instance through create and
 * runs it once with hg.A_2.a as the result.
 */
package app.home;

import app.util5.ComposeHelpersKt;
import app.playback.time.PlayerStateViewModel;

public final class FocusIfPlayingCoroutine extends ng.j implements ug.m_2 {
    public final PlayerStateViewModel player;
    public final w0.r_2 focusRequester;

    public FocusIfPlayingCoroutine(PlayerStateViewModel player, w0.r_2 focusRequester, lg.c_2 continuation){
        this.player = player;
        this.focusRequester = focusRequester;
        super(2, continuation);
    }

    @Override
    public final lg.c_2 create(Object o, lg.c_2 continuation) {
        return new FocusIfPlayingCoroutine(player, focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument is cast to Nh.y_2, so any other type throws ClassCastException.
        return ((FocusIfPlayingCoroutine)create((Nh.y_2) o, (lg.c_2) o2)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a coroutineSingletons =
                mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        // w0.r_2.b is called with focusRequester only when player.isEnded() returns true.
        // Otherwise the body returns without touching it.
        if(player.isEnded()){
            w0.r_2.b(focusRequester);
        }
        return hg.A_2.a;
    }
}
