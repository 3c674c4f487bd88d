package ads.manager;

import media.config.PlayerConfig;
import dispatch.MainHandlerDispatcher;
import events.EventSource;
import executors.WorkExecutor;
import flow.EventSink;
import flow.StateFlowFactory;
import handlers.CallbackHandler;
import app.util5.AppHelpers;
import lazy.Lazy2;
import lifecycle.JsBridge;
import listener.LoaderListener;
import app.playback.events.Info;
import ads.player.AdViewGroupListener;
import ads.player.AdsConfig;
import media.session.ByteArrayPool;
import strings.StringAppender;
import tasks.ResultCallback;
import tasks.Schedulers;
import tasks.SessionHolder;
import tasks.Task;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.impl.ImaSdkSettingsImpl;
import com.google.ads.interactivemedia.v3.impl.data.zzby;
import com.google.ads.interactivemedia.v3.impl.e_2;
import com.google.ads.interactivemedia.v3.impl.m_2;
import com.google.ads.interactivemedia.v3.impl.u_2;
import com.google.ads.interactivemedia.v3.impl.x_2;
import com.google.ads.interactivemedia.v3.internal.zzec;
import com.google.ads.interactivemedia.v3.internal.zzeo;
import com.google.ads.interactivemedia.v3.internal.zzqh;
import com.google.ads.interactivemedia.v3.internal.zztj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates IMA ads loaders and keeps the ad overlay layout attached to the current ad view group.
 */
public final class AdsLoaderManager implements JsBridge, AdViewGroupListener {

  public final Context context;
  public final MainHandlerDispatcher host;
  public final Lazy2 playerHolder;
  public final Lazy2 listenerHolder;
  public final AdsConfig config;
  public final boolean debug;
  public final LinkedHashMap listeners = new LinkedHashMap();
  public final EventSink eventFlow = StateFlowFactory.create(Integer.MAX_VALUE, 5, null);
  public final EventSink stateFlow = StateFlowFactory.create(Integer.MAX_VALUE, 5, null);
  public u_2 adsLoader;
  public u_2 pendingLoader;
  public ViewGroup container;
  public final FrameLayout layout;

  public AdsLoaderManager(Context context, MainHandlerDispatcher host, AdsConfig config,
      Settings defaultSettings, PlayerConfig configuration) {
    this.context = context;
    this.host = host;
    this.config = config;
    this.debug = configuration.tweaksConfig.debug;

    FrameLayout adContainer = new FrameLayout(context);
    adContainer.setBackgroundColor(0);
    adContainer.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
    this.layout = adContainer;

    this.playerHolder = AppHelpers.createLazy(new ProviderFactory(this, 0));
    this.listenerHolder = AppHelpers.createLazy(new ProviderFactory(this, 1));
  }

  // region Lifecycle
  // ---------------------------------------------------------------------------------------------

  @Override
  public final void close() {
    u_2 existing = this.adsLoader;
    Lazy2 listener = this.listenerHolder;
    Lazy2 loader = this.playerHolder;
    if (existing != null) {
      LoaderListener existingListener = (LoaderListener) listener.getValue();
      ((List) existing.e.b).remove(existingListener);
      LoaderHolder existingHolder = (LoaderHolder) loader.getValue();
      existing.f.remove(existingHolder);
      existing.a();
      this.adsLoader = null;
    }

    u_2 pending = this.pendingLoader;
    if (pending != null) {
      LoaderListener pendingListener = (LoaderListener) listener.getValue();
      ((List) pending.e.b).remove(pendingListener);
      LoaderHolder pendingHolder = (LoaderHolder) loader.getValue();
      pending.f.remove(pendingHolder);
      pending.a();
      this.pendingLoader = null;
    }

    onAdViewGroupChanged(null);
  }

  // endregion Lifecycle
  // region Loader creation
  // ---------------------------------------------------------------------------------------------

  /**
   * Creates a new IMA ads loader; without {@code adUiContainer} it is set up for audio ads.
   */
  public final u_2 createLoader(
      EventSource eventListener,
      ImaSdkSettingsImpl sdkSettings,
      FrameLayout adUiContainer) {
    Context loaderContext = this.context;
    MainHandlerDispatcher host = this.host;
    if (adUiContainer == null) {
      host.dispatchEvent(new Info("Prepare new IMA ads loader for audio ads"));
    } else {
      host.dispatchEvent(new Info("Prepare new IMA ads loader for video ads"));
    }

    m_2 adDisplayContainer;
    if (adUiContainer == null) {
      adDisplayContainer = new x_2(loaderContext, eventListener);
    } else {
      adDisplayContainer = new m_2(adUiContainer, eventListener);
    }

    Iterable friendlyObstructions = this.config.friendlyObstructions;
    if (friendlyObstructions != null) {
      ArrayList overlays = new ArrayList();
      Iterator iterator = friendlyObstructions.iterator();
      if (iterator.hasNext()) {
        throw StringAppender.errorFor(iterator);
      }

      zzqh containerBuilder = new zzqh();
      Iterator overlayIterator = overlays.iterator();
      while (overlayIterator.hasNext()) {
        Object overlay = overlayIterator.next();
        if (overlay != null) {
          throw new ClassCastException();
        }
      }

      adDisplayContainer.b = containerBuilder.b();
    }

    sdkSettings.getClass();
    ByteArrayPool.instance().getClass();

    zztj threadFactoryBuilder = new zztj();
    Locale rootLocale = Locale.ROOT;
    threadFactoryBuilder.a = "imasdk-%d";
    ExecutorService executorService = Executors.newCachedThreadPool(threadFactoryBuilder.a());

    zzec networkCallTimer = new zzec();
    networkCallTimer.a(zzby.EVENT_NATIVE_API_ADSLOADER_CONSTRUCTOR_START);

    Uri javascriptEngine = sdkSettings.isDebugMode()
        ? com.google.ads.interactivemedia.v3.impl.d_2.b
        : com.google.ads.interactivemedia.v3.impl.d_2.a;

    Task[] startupTasks = new Task[2];
    u_2 adsLoader = new u_2(
        loaderContext, javascriptEngine, sdkSettings, adDisplayContainer,
        networkCallTimer, executorService);

    adsLoader.p.c.a(zzby.EVENT_NATIVE_CORE_JS_LOAD_START);
    e_2 coreLibraryController = adsLoader.c;

    // Wait for both controller tasks before running the load handler.
    SessionHolder sessions = coreLibraryController.o;
    startupTasks[0] = sessions.task;
    startupTasks[1] = coreLibraryController.n.task;
    Task join = android.support.v4.media.session.b_2.U(Arrays.asList(startupTasks));
    CallbackHandler loadHandler = new CallbackHandler(9, coreLibraryController);
    WorkExecutor ioExecutor = Schedulers.io;
    ResultCallback loadCallback = new ResultCallback(ioExecutor, loadHandler);
    join.callbacks.add(loadCallback);
    join.flush();

    coreLibraryController.r = SystemClock.elapsedRealtime();
    WebView webView = (WebView) coreLibraryController.i.b;
    if (webView == null) {
      zzeo.a("WebView not available at loadHostPage");
    } else {
      webView.loadUrl(coreLibraryController.h);
    }

    CallbackHandler readyHandler = new CallbackHandler(10, adsLoader);
    Task sessionTask = sessions.task;
    sessionTask.getClass();
    ResultCallback readyCallback = new ResultCallback(adsLoader.o, readyHandler);
    sessionTask.callbacks.add(readyCallback);
    sessionTask.flush();

    networkCallTimer.a(zzby.EVENT_NATIVE_API_ADSLOADER_CONSTRUCTOR_END);

    Lazy2 listener = this.listenerHolder;
    LoaderListener loaderListener = (LoaderListener) listener.getValue();
    ((List) adsLoader.e.b).add(loaderListener);
    Lazy2 player = this.playerHolder;
    LoaderHolder loaderHolder = (LoaderHolder) player.getValue();
    adsLoader.f.add(loaderHolder);

    return adsLoader;
  }

  // endregion Loader creation
  // region AdViewGroupListener
  // ---------------------------------------------------------------------------------------------

  @Override
  public final void onAdViewGroupChanged(ViewGroup newAdViewGroup) {
    ViewGroup container = this.container;
    FrameLayout adContainer = this.layout;
    if (container != null) {
      container.removeView(adContainer);
    }

    this.container = newAdViewGroup;
    if (newAdViewGroup != null) {
      newAdViewGroup.addView(adContainer);
    }
  }

  // endregion AdViewGroupListener
}
