/*
 * Two-argument callback whose kind picks one of three functions. Each function gets a flags value,
 * the player, the composer cast to f0.r_2 and the focus requester, and every path returns
 * hg.A_2.a.
 */
package app.home;

import app.playback.time.PlayerStateViewModel;

import app.utils.AppUtils;

public final class ComposeLambda implements ug.m_2 {
    public final int kind;
    public final PlayerStateViewModel player;
    public final w0.r_2 focusRequester;
    public final int changedBits;

    public ComposeLambda(PlayerStateViewModel player, w0.r_2 focusRequester, int changedBits, int kind){
        this.kind = kind;
        this.player = player;
        this.focusRequester = focusRequester;
        this.changedBits = changedBits;
    }

    public ComposeLambda(w0.r_2 focusRequester, PlayerStateViewModel player, int changedBits) {
        // Kind 2 matches no case label, so invoke takes the default branch to showContentForState.
        this.kind = 2;
        this.focusRequester = focusRequester;
        this.player = player;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind){
            // The second argument is unboxed and then dropped, and a non-Integer value throws
            // ClassCastException.
            case 0:
                ((Integer)changed).intValue();
                // The low bit is set before the call to f0.b_2.z, so changedBits 6 becomes 7 and 7
                // stays 7.
                lg.f_2.c(f0.b_2.z(changedBits | 1), player, (f0.r_2) composer, focusRequester);
                return hg.A_2.a;
            case 1:
                ((Integer)changed).intValue();
                AppUtils.keyHandledPlayer(f0.b_2.z(changedBits | 1), player, (f0.r_2) composer, focusRequester);
                return hg.A_2.a;
            default:
                ((Integer)changed).intValue();
                int i = f0.b_2.z(changedBits | 1);
                w0.r_2 focusRequester = this.focusRequester;
                AppUtils.showContentForState(i, player, (f0.r_2) composer, focusRequester);
        }
        return hg.A_2.a;
    }
}
