package ads.manager;

import kotlinx.coroutines.BuildersKt;
import kotlin.collections.EmptyList;
import media.config.PlayerConfig;
import lifecycle.JsBridge;
import app.playback.PlayerStore;
import scope.ServiceScope;
import session.SessionContext;
import app.util4.AppUtils;
import app.caststate.CastStateKt;
import app.playback2.PlayState;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import connection.ConnectionState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class SessionScope implements JsBridge {

  public final PlayerStore repository;
  public final PlayerConfig settings;

  public final ServiceScope job;

  public Object lastValue = EmptyList.INSTANCE;

  public SessionScope(PlayerStore previous, SessionContext context, PlayerConfig parameters) {
    //noinspection ConstantValue
    if (previous == null) {
      throw new NullPointerException("previous");
    }
    //noinspection ConstantValue
    if (context == null) {
      throw new NullPointerException("context");
    }
    //noinspection ConstantValue
    if (parameters == null) {
      throw new NullPointerException("parameters");
    }

    this.repository = previous;
    this.settings = parameters;
    this.job = AppUtils.createLogger(context, null, 3);
    BuildersKt.launch(job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdLoadCoroutine(this));
  }

  @Override
  public final void close() {
    CoroutineScopeKt.cancel(job, null);
  }

  /**
   * Each play state of the store (AdLoadCoroutine collects them). When the content finishes, the
   * IMA ads loaders in [lastValue] are told that the content is complete (IMA then plays its
   * post-rolls), unless the content plays on a cast receiver; with the tweak to discard ads while
   * casting they are told in that case too. No file sets [lastValue], so it stays empty.
   */
  public final void processPlaybackUpdate(PlayState playback) {
    if (playback != PlayState.Finished) {
      return;
    }
    if (!CastStateKt.isCastActive((ConnectionState) repository.getReducer().remoteConnectionState.state.getValue())
        || settings.getTweaksConfig().getDiscardAdsWhileCasting()) {
      for (Object entry : (Iterable<?>) lastValue) {
        ((AdsLoader) entry).contentComplete();
      }
    }
  }
}
