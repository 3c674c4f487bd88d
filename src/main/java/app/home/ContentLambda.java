/*
 * Two-argument callback that draws one screen for a player. Kind selects the function, and each
 * function receives the player, the composer cast to f0.r_2, and flags built from changedBits.
 * Kinds 0 to 4 map to fixed targets, and every other kind, negative ones included, falls through
 * to fullScreenImage. Every path returns hg.A_2.a.
 */
package app.home;

import app.core.ContentScreen;

import app.playback.time.PlayerStateViewModel;

import app.ui.search.SearchUiKt;

import app.utils.AppUtils;

import progress.ProgressScreen;

import screens.PlaybackScreen;

public final class ContentLambda implements ug.m_2 {
    public final int kind;
    public final PlayerStateViewModel player;
    public final int changedBits;

    /**
     * Nothing checks kind, so a value such as 9 is stored as given and later routed to the default
     * branch.
     */
    public ContentLambda(PlayerStateViewModel player, int changedBits, int kind){
        this.kind = kind;
        this.player = player;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind){
            // As in every case, the second argument is only unboxed. A null throws
            // NullPointerException and a non-Integer throws ClassCastException.
            case 0:{
                PlayerStateViewModel player = this.player;
                ((Integer) changed).intValue();
                // Bit 0 is set first, so changedBits 4 is passed on as 5.
                int flags = f0.b_2.z(changedBits | 1);
                android.support.v4.media.session.b_2.d(player, (f0.r_2) composer, flags);
                break;
            }
            case 1:{
                PlayerStateViewModel player = this.player;
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                ProgressScreen.show(player, (f0.r_2) composer, flags);
                break;
            }
            case 2:{
                PlayerStateViewModel player = this.player;
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                ContentScreen.show(player, (f0.r_2) composer, flags);
                break;
            }
            case 3:{
                PlayerStateViewModel viewModel = this.player;
                ((Integer) changed).intValue();
                int i = f0.b_2.z(changedBits | 1);
                SearchUiKt.renderSearchHeader(viewModel, (f0.r_2) composer, i);
                break;
            }
            case 4:{
                PlayerStateViewModel viewModel = this.player;
                ((Integer) changed).intValue();
                int i = f0.b_2.z(changedBits | 1);
                PlaybackScreen.show(viewModel, (f0.r_2) composer, i);
                break;
            }
            default:{
                // Reached for any kind outside 0 to 4.
                PlayerStateViewModel viewpod = this.player;
                ((Integer) changed).intValue();
                int i = f0.b_2.z(changedBits | 1);
                AppUtils.fullScreenImage(viewpod, (f0.r_2) composer, i);
            }
        }
        return hg.A_2.a;
    }
}
