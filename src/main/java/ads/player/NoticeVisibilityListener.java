/*
 * Forwards notice shown, updated and hidden callbacks to a GalveZoState by posting an e_2 runnable
 * to its handler, with true for shown and updated and false for hidden. The offset arguments are
 * not passed on, and the posted work runs after the callback returns, not inside it.
 */
package ads.player;

public final class NoticeVisibilityListener implements PlaybackListener {
    public final GalveZoState notice;

    public NoticeVisibilityListener(GalveZoState state) {
        this.notice = state;
    }

    @Override
    public final void onNoticeShown(double offset) {
        GalveZoState state = this.notice;
        io.didomi.sdk.notice.ctv.e_2 runnable = new io.didomi.sdk.notice.ctv.e_2(true, state, 4);
        state.handler.post(runnable);
    }

    @Override
    public final void onNoticeHidden() {
        GalveZoState state = this.notice;
        io.didomi.sdk.notice.ctv.e_2 runnable = new io.didomi.sdk.notice.ctv.e_2(false, state, 4);
        state.handler.post(runnable);
    }

    @Override
    public final void onNoticeUpdated(double offset) {
        GalveZoState state = this.notice;
        io.didomi.sdk.notice.ctv.e_2 runnable = new io.didomi.sdk.notice.ctv.e_2(true, state, 4);
        state.handler.post(runnable);
    }
}
