package ads.player;

import ads.model.AdConfig;
import ads.model.AdRenderer;
import alsania.CastPlaybackController;
import alsania.ImaAdPlayer;
import android.view.ViewGroup;
import app.cast.CastAvailability;
import player.events.PlaybackTarget;
import session.SessionContext;

public final class AdViewController implements AdRenderer {

    public final ImaAdPlayer primaryView;
    public final CastPlaybackController fallbackView;
    public final CastAvailability layout;
    public final AdRenderer delegate;
    public final SessionContext config;

    public AdViewController(ImaAdPlayer imaView, CastPlaybackController customView, CastAvailability state, AdRenderer videoView, SessionContext config) {
        this.primaryView = imaView;
        this.fallbackView = customView;
        this.layout = state;
        this.delegate = videoView;
        this.config = config;
    }

    @Override
    public void showPrimary() {
        // When Nh.A_2.w(config) is false, everything goes to delegate. Otherwise the fallback is
        // used only when it and layout exist and layout is enabled.
        if (!Nh.A_2.w(config)) {
            delegate.showPrimary();
        } else {
            PlaybackTarget target = (fallbackView == null || layout == null || !layout.isEnabled()) ? primaryView : fallbackView;
            target.showPrimary();
        }
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Always attached through delegate, whichever target the show calls pick.
        delegate.attachTo(viewGroup);
    }

    @Override
    public void showAd(AdConfig ad) {
        if (!Nh.A_2.w(config)) {
            delegate.showAd(ad);
        } else {
            // Same target choice as showPrimary; keep the two conditions identical.
            PlaybackTarget target = (fallbackView == null || layout == null || !layout.isEnabled()) ? primaryView : fallbackView;
            target.showAd(ad);
        }
    }
}
