package ads.manager;

import async.CoroutineLauncher;
import common.Empty;
import media.config.PlayerConfig;
import lifecycle.JsBridge;
import app.playback.PlayerStore;
import scope.ServiceScope;
import session.SessionContext;
import app.util4.AppUtils;

public final class SessionScope implements JsBridge {

  public final PlayerStore repository;
  public final PlayerConfig settings;

  public final ServiceScope job;

  public Object lastValue = Empty.INSTANCE;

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
    CoroutineLauncher.launch(job, null, null, new AdLoadCoroutine(this, null), 3);
  }

  @Override
  public final void close() {
    CoroutineLauncher.cancel(job, null);
  }
}
