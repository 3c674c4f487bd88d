/*
 * Routes ad commands among a local IMA player, a cast controller and a fallback delegate. While
 * the session scope is inactive, every call goes to the delegate. While the scope is active, skip
 * and schedule go to the cast controller only when it reports casting, and otherwise to the IMA
 * player.
 */
package ads.player;

import ads.model.AdItem;
import advertising.AdPlayerControls;
import alsania.CastPlaybackController;
import alsania.ImaAdPlayer;
import android.view.ViewGroup;
import app.cast.CastAvailability;
import playbackapi.PlaybackHandler;
import session.SessionContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class AdViewController implements AdPlayerControls {

    public final ImaAdPlayer primaryView;
    public final CastPlaybackController fallbackView;
    public final CastAvailability layout;
    public final AdPlayerControls delegate;
    public final SessionContext config;

    public AdViewController(ImaAdPlayer imaView, CastPlaybackController customView, CastAvailability state, AdPlayerControls videoView, SessionContext config) {
        this.primaryView = imaView;
        this.fallbackView = customView;
        this.layout = state;
        this.delegate = videoView;
        this.config = config;
    }

    @Override
    public void skipAd() {
        // When the config's scope is not active, everything goes to delegate. Otherwise the fallback is
        // used only when it and layout exist and layout is enabled.
        if (!CoroutineScopeKt.isActive(config)) {
            delegate.skipAd();
        } else {
            PlaybackHandler target = (fallbackView == null || layout == null || !layout.isCasting()) ? primaryView : fallbackView;
            target.skipAd();
        }
    }

    @Override
    public void setAdViewGroup(ViewGroup viewGroup) {
        // View group changes always go to the delegate, whatever the scope or cast state.
        delegate.setAdViewGroup(viewGroup);
    }

    @Override
    public void scheduleAd(AdItem ad) {
        if (!CoroutineScopeKt.isActive(config)) {
            delegate.scheduleAd(ad);
        } else {
            // Same routing as skipAd: for example, an active scope with a null layout falls back
            // to the IMA player.
            PlaybackHandler target = (fallbackView == null || layout == null || !layout.isCasting()) ? primaryView : fallbackView;
            target.scheduleAd(ad);
        }
    }
}
