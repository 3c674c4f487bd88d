/*
 * Ad controls for when no source is loaded. scheduleAd and skipAd only emit a no-source warning
 * naming the call. setAdViewGroup stores the view group on the ad listener holder unless the
 * player has been destroyed.
 */
package ads.player;

import android.view.ViewGroup;

import advertising.AdPlayerControls;
import dispatch.MainHandlerDispatcher;
import app.playback.ReducerProvider;
import app.vast.parser.VastParserUtils;

import java.util.Arrays;

import diagnostics.IncorrectApiUsageKt;
import diagnostics.NoSourceLoaded;

public final class AdPlayerWrapper implements AdPlayerControls {
    public final MainHandlerDispatcher player;
    public final ReducerProvider adState;
    public final AdListenerHolder adListener;

    public AdPlayerWrapper(MainHandlerDispatcher player, AdListenerHolder adListener, ReducerProvider adState) {
        this.player = player;
        this.adListener = adListener;
        this.adState = adState;
    }

    @Override
    public final void scheduleAd(ads.model.AdItem ad) {
        NoSourceLoaded.warnNoSourceLoaded(this.player, "scheduleAd");
    }

    @Override
    public final void skipAd() {
        NoSourceLoaded.warnNoSourceLoaded(this.player, "skipAd");
    }

    @Override
    public final void setAdViewGroup(ViewGroup viewGroup) {
        // A true releaseDecoderState marks the player as destroyed; the call is then reported as
        // incorrect API usage and the view group is not stored.
        if (((Boolean) this.adState.getReducer().releaseDecoderState.state.getValue()).booleanValue()) {
            IncorrectApiUsageKt.reportIncorrectApiUsage(this.player, String.format("The player was destroyed and must not be used any more, therefore %s has no effect.", Arrays.copyOf(new Object[]{"setAdViewGroup"}, 1)));
        } else if (this.adListener != null) {
            // Writes through the first entry of AdListenerHolder's delegated properties.
            this.adListener.adViewGroup.setValue(this.adListener, AdListenerHolder.delegatedProperties[0], viewGroup);
        }
    }
}
