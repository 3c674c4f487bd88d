/*
 * Runs one of many small actions chosen by an integer code, each working on a target object and an
 * optional argument passed in at construction. Each branch casts target and argument to the types
 * it needs and then forwards events to players, updates shared state, stores tracking events or
 * reports a crash. Several branches take a lock on the target, or an object it holds, before
 * touching its state. Any code not matched by the numbered branches is treated as a
 * serial-executor step that runs a task and then schedules the next one.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.view.Surface
import app.activity.BackDispatcher
import app.activity.BaseActivity
import app.ads.fallback.GatedTask
import app.ads.fallback.TaskGate
import app.audio.AudioInit
import app.audio.ItemConsumer
import app.batch.GuardedValue
import app.callbacks.PlayerViewCallback
import app.common.ValueConsumer
import app.constraints.ConstraintWatcher
import app.controls.OverlayController
import app.core.EventForwarder
import app.core.ListenerRelay
import app.core.SessionForwarder
import app.core.TaskId
import app.core.VideoEventDispatcher
import app.download.DownloadTask
import app.errors.ErrorMessages
import app.events.ValueHolder
import app.executors.SerialExecutor
import app.features.FeatureRegistry
import app.filters.EventFilter
import app.fonts.TypefaceCallback
import app.futures.Cancellation
import app.futures.SettableFuture
import app.items.Item
import app.items.ItemProcessor
import app.lifecycle.ActivityHook
import app.lifecycle.HookMessages
import app.logging4.LogTarget
import app.logging4.Logger
import app.media.FrameSize
import app.media3.ComponentListener
import app.media3.VideoSizeEvent
import crash.report.NdkCrashLog
import app.ndk.NdkMessages
import app.observers.LifecycleObserverAdapter
import app.operation.DecoderCounters
import app.operation.DecoderInfo
import app.operation.ListenerEvent
import app.operation.PlayerListener
import app.overlay.HiddenState
import app.overlay.OverlayState
import app.overlay.VisibleState
import app.perf.WorkObserver
import app.pipeline.EventBatch
import app.playback.PlaybackSession
import app.player.PeriodId
import app.player.StateMachine
import app.players.PlayerHolder
import app.reporting.ReporterFactory
import app.requests.Request
import app.rum.ViewContext
import app.session.PlayerSession
import cytelin.NdkCrashHandler
import app.sound.AudioManagerHolder
import app.state.Transition
import app.stats.StatsEvent
import app.storage.EventSender
import app.storage.EventStore
import app.storage.FlushTask
import app.tasks.TaskProcessor
import app.work.TaskRunner
import app.trackers.ValueTracker
import app.tracking.StoredEvent
import app.tracking.TrackingEvent
import app.video.VideoSize
import app.work.WorkItem
import com.bitmovin.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.bitmovin.player.PlayerView
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.android.gms.internal.atv_ads_framework.k0_2
import com.google.gson.q
import com.squareup.moshi.JsonAdapter
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.update

/**
 * The casts happen only inside run(), so a type code paired with the wrong target or argument
 * throws ClassCastException when the runnable executes, not when it is built.
 */
class DispatchRunnable(val type: Int, val target: Any, private val argument: Any?) : Runnable {
  override fun run() {
    when (type) {
      0 -> {
        val viewHolder = target as GatedTask
        (viewHolder.tracker as TaskTracker).markStarted()
        val adapter = viewHolder.gate as TaskGate
        val next = argument as DispatchRunnable
        // Both prepare() and the nested runnable run while the gate's lock is held, so no other
        // holder of that lock can run between preparation and the task.
        synchronized(adapter.lock) {
          adapter.prepare()
          next.run()
        }
      }

      1 -> {
        val listener = target as EventProcessor
        val threadCounter = listener.pendingCount
        val prevCurrent = listener.context
        // The count is replaced, not added to: whatever process returns for this forwarder and
        // context, starting from 0, becomes the new pending count.
        threadCounter.set(listener.process(argument as EventForwarder, prevCurrent, 0))
      }

      2 -> {
        val encryption = target as GuardedValue
        val doAction = argument as (Any?) -> Unit
        // The action runs while the guard's lock is held, so it sees the value without another
        // synchronized writer changing it meanwhile.
        synchronized(encryption.lock) {
          doAction(encryption.value)
        }
      }

      3 -> {
        val fontRetriever = target as TypefaceCallback
        val typeface = argument as Typeface
        fontRetriever.onTypefaceLoaded(typeface)
      }

      4 -> {
        val rumMonitor = target as DatadogRumMonitor
        // The callback always runs, with null when there is no current scope, when the context
        // state is 1, or when the id equals ViewContext.NULL_ID.
        val currentScope = rumMonitor.g.e()
        var viewId: String? = null
        if (currentScope != null) {
          val rumContext = currentScope.d()
          if (rumContext.state != 1) {
            val id = rumContext.viewId
            if (id != ViewContext.NULL_ID) {
              viewId = id
            }
          }
        }
        (argument as (String?) -> Unit).invoke(viewId)
      }

      5 -> {
        val consumer = target as ValueConsumer
        consumer.accept(argument)
      }

      6 -> {
        val component = target as StateMachine
        component.handle(argument as Transition)
      }

      7 -> {
        val inputStream = target as DownloadTask
        // Both flags are set together, so after this the task reads as stopped and failed.
        inputStream.state.running = false
        inputStream.state.failed = true
      }

      8 -> {
        val playerView = target as PlayerView
        // The holder's value is cast at run time, so whatever it holds when this runs, not when
        // the runnable was made, is the player passed on.
        val playerCore = (argument as ValueHolder).value as PlayerHolder
        playerView.a(playerCore.player)
      }

      9 -> {
        val state = target as OverlayState
        val playerView = argument as PlayerView
        // Only the visible and hidden states have a branch here; any other OverlayState subtype
        // leaves the view unchanged.
        when (state) {
          is VisibleState -> {
            val v = playerView.c
            // An existing controller is reused; a new one is built only when the view has none,
            // and it needs the UI event emitter to be set.
            val v2 =
                v ?: run {
                  val uiEventEmitter =
                      playerView.g
                          ?: throw UninitializedPropertyAccessException(
                              "lateinit property uiEventEmitter has not been initialized")
                  val watchPartyClient = playerView.d
                  val accessibilityDescriptionHander = state.interactive
                  val gestureDetector = playerView.n
                  OverlayController(
                          playerView.context,
                          playerView,
                          uiEventEmitter,
                          gestureDetector,
                          PlayerViewCallback(playerView, 0),
                          PlayerViewCallback(playerView, 1),
                          watchPartyClient,
                          accessibilityDescriptionHander,
                      )
                      .also {
                        // The new controller starts with its visibility flow set to false and is
                        // stored on the view before show() is called on it.
                        it.visibilityState.flow.update { false }
                        playerView.c = it
                      }
                }
            v2.show(playerView.l, state)
          }

          is HiddenState -> {
            val v = playerView.c
            // The controller is released before the view's reference is cleared, and a later
            // visible state builds a new controller.
            v?.release()
            playerView.c = null
          }
        }
      }

      10 -> {
        val cacheManager = target as SessionForwarder
        val internalSessionStorage = cacheManager.session as PlayerSession
        val queryLocalUseCase3 = argument as VideoSize
        internalSessionStorage.listeners.dispatch(queryLocalUseCase3)
      }

      11 -> {
        val repositoryGetCategoryList = target as VideoEventDispatcher
        val watchPartyClient = repositoryGetCategoryList.listener as ComponentListener
        val getCategoryList = argument as VideoSize
        watchPartyClient.player.listeners.sendEvent(25, VideoSizeEvent(getCategoryList))
      }

      12 -> {
        val updateHeartbeatInfo = target as VideoEventDispatcher
        val heartbeatInfo = argument as DecoderCounters
        // Takes the counters' monitor once before they are reported.
        synchronized(heartbeatInfo) {}
        // Decoder counters are sent as an analytics event stamped with the event time of the
        // reading period.
        val queryLocalUseCase3 = updateHeartbeatInfo.listener as ComponentListener
        val builderPlatformLauncher = queryLocalUseCase3.player.analyticsCollector
        val eventTime =
            builderPlatformLauncher.eventTimeFor(
                builderPlatformLauncher.queueTracker.readingPeriod as PeriodId
            )
        builderPlatformLauncher.sendEvent(
            eventTime,
            1020,
            ListenerEvent(eventTime, heartbeatInfo, 24),
        )
      }

      13 -> {
        val flowChannelCollector = target as ItemConsumer
        val h = argument as Item
        flowChannelCollector.accept(h)
      }

      14 -> {
        val invoker = target as ItemProcessor
        val invocation = argument as Request

        invoker.process(invocation)
      }

      15 -> {
        val builderInternalSessionStorage = target as ActivityHook
        val queryLocalUseCase4 = builderInternalSessionStorage.activityConsumer
        val callback = builderInternalSessionStorage.logger()
        val activity = argument as Activity
        // The consumer is called outside the try, so an exception it throws escapes this runnable
        // instead of being logged below.
        queryLocalUseCase4.accept(activity)
        try {
          val diagnosticsRequest = builderInternalSessionStorage.config
          val diagnostics =
              if (diagnosticsRequest != null) {
                ReporterFactory.create(diagnosticsRequest)
              } else {
                // Without a config only a notice goes to the default logger, and no reporter is
                // attached to the activity.
                Logger.DEFAULT.log(3, LogTarget.USER, HookMessages.MISSING_CONFIG)
                null
              }
          diagnostics?.attach(activity)
        } catch (t: Exception) {
          // Failures while creating or attaching the reporter are logged at level 5 to the
          // maintainer and telemetry targets with the exception attached, and are not rethrown.
          callback.log(
              5,
              listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
              ErrorMessages.CALLBACK_FAILED,
              t,
          )
        }
      }

      16 -> {
        val builderOnResolvedConfig = target as ListenerRelay
        (builderOnResolvedConfig.session as PlaybackSession).listeners.dispatch(argument as FrameSize)
      }

      17 -> {
        val emptyList = target as EventForwarder
        val bFactoryImpl = emptyList.listener as PlayerListener
        val diagnosticsImpl = bFactoryImpl.player
        val h = diagnosticsImpl.statsCollector
        // Unlike the decoder-counter branch, this event is stamped with the collector's current
        // event time, not a reading period's.
        val eventTime1 =
            h.currentEventTime()
        h.sendEvent(
            eventTime1,
            1019,
            StatsEvent(
                eventTime1,
                argument as String,
                1,
            ),
        )
      }

      18 -> {
        val callbacksImpl = target as EventForwarder
        val callbacksImpl1 = callbacksImpl.listener as PlayerListener
        val diagnosticsImpl = callbacksImpl1.player
        diagnosticsImpl.listeners.sendEvent(
            25,
            ListenerEvent(
                2,
                argument as FrameSize,
            ),
        )
      }

      19 -> {
        val builderRenderer = target as EventForwarder
        ListenerRelay.deliver(
            (builderRenderer.listener as PlayerListener)
                .player
                .videoListeners,
            argument as DecoderInfo,
        )
      }

      20 -> {
        val surfaceHolderCallback = target as SphericalGLSurfaceView
        val oldSurfaceTexture = surfaceHolderCallback.g
        val oldSurface = surfaceHolderCallback.h
        val surfaceTexture = argument as SurfaceTexture
        // The new Surface wraps the incoming texture and is stored together with it before any
        // listener sees it.
        val surface = Surface(surfaceTexture)
        surfaceHolderCallback.g = surfaceTexture
        surfaceHolderCallback.h = surface

        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // meanwhile do not break this loop.
        for (videoSurfaceListener in surfaceHolderCallback.a as CopyOnWriteArrayList<PlayerListener>) {
          videoSurfaceListener.player.setVideoSurface(surface)
        }
        // The old texture and surface are released only after every player has switched to the new
        // surface, so no player is left on a released one.
        oldSurfaceTexture?.release()
        oldSurface?.release()
      }

      21 -> {
        val builderWfcImpl = target as WorkObserver
        builderWfcImpl.onWork(argument as WorkItem)
      }

      22 -> {
        val bitmapDecodeHelper = target as TaskProcessor
        val getSize = argument as TaskId
        bitmapDecodeHelper.onExecuted(getSize, false)
      }

      23 -> {
        val taskDelegate = target as TaskRunner
        val future = argument as SettableFuture<*>
        // The given future is cancelled, allowing interruption, only when the runner's result
        // already holds a Cancellation; otherwise it is left alone.
        if (taskDelegate.resultFuture.value is Cancellation) {
          future.cancel(true)
        }
      }

      24 -> {
        val phDelegate = target as EventBatch
        // Events pass through the filter first; only the selected ones are stored, sent and then
        // flushed, in that order.
        val groupedByKey =
            (phDelegate.filter as EventFilter).select((argument as Array<TrackingEvent>).asList())
        val pairGroupedByKey = phDelegate.writer as k0_2

        for (attributeToValue in groupedByKey) {
          // Each event becomes one JSON row stamped with the wall-clock time at which it is
          // stored.
          val json = (pairGroupedByKey.c as JsonAdapter<TrackingEvent>).toJson(attributeToValue)

          val builderPlaylistSnapshot = System.currentTimeMillis()

          val rawRepresentation = StoredEvent(json, builderPlaylistSnapshot, null, false)

          (pairGroupedByKey.b as EventStore).insert(rawRepresentation)
        }

        (phDelegate.sender as EventSender).send(groupedByKey)
        (phDelegate.flushTask as FlushTask).run()
      }

      25 -> {
        val lifecycleOwner = target as BaseActivity
        val observer = argument as BackDispatcher
        lifecycleOwner.lifecycle.addObserver(LifecycleObserverAdapter(2, observer, lifecycleOwner))
      }

      26 -> {
        val handleSignalDelegate = target as NdkCrashHandler
        val drmKeyLoader = handleSignalDelegate.pendingCrash as NdkCrashLog?

        if (drmKeyLoader != null) {
          // The crash is sent only when a last view event is present and the feature named "rum"
          // is registered.
          val medianFilter = handleSignalDelegate.lastViewEvent as q?
          val builderOnResolvedConfig2 = String.format(Locale.US, "NDK crash detected with signal: %s",
              drmKeyLoader.signalName)
          medianFilter?.let {
            val event = argument as FeatureRegistry
            val cpuPeakJob = event.getFeature("rum") ?: run {
              val d = LogTarget.USER
              val message = NdkMessages.MISSING_RUM_FEATURE
              (handleSignalDelegate.logger as Logger).log(3, d, message)
              // A missing feature is logged and the send is skipped, but the fields below are
              // still cleared.
              return@let
            }

            cpuPeakJob.sendEvent(mapOf("type" to "ndk_crash",
                "sourceType" to handleSignalDelegate.sourceType as String,
                "timestamp" to drmKeyLoader.timestamp,
                "timeSinceAppStartMs" to drmKeyLoader.timeSinceAppStartMs,
                "signalName" to drmKeyLoader.signalName,
                "stacktrace" to drmKeyLoader.stacktrace,
                "message" to builderOnResolvedConfig2,
                "lastViewEvent" to medianFilter))
          }
          // Clearing both fields after any pending crash means that crash is reported at most
          // once, even when it was not sent.
          handleSignalDelegate.lastViewEvent = null
          handleSignalDelegate.pendingCrash = null
        }
      }

      27 -> {
        val listenerInstances = target as List<ConstraintWatcher>
        val listenerConfig = argument as ValueTracker
        for (listenerInstance in listenerInstances) {
          // The state is read again for each watcher, so each one gets the value current at its
          // turn in the loop.
          val current = listenerConfig.currentState
          listenerInstance.currentValue = current
          listenerInstance.onValueChanged(listenerInstance.callback, current)
        }
      }

      28 -> {
        val instance = target as Context
        // The audio manager, which may be null, is stored before the init is completed, so code
        // run on completion can read it.
        AudioManagerHolder.audioManager = instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        val audioManager = argument as AudioInit
        audioManager.complete()
      }

      else -> {
        val instance = target as SerialExecutor
        val dispatchRunnable = argument as Runnable
        // The finally block makes the executor schedule its next task even when this one throws,
        // so the queue keeps moving.
        try {
          dispatchRunnable.run()
        } finally {
          instance.scheduleNext()
        }
      }
    }
  }
}
