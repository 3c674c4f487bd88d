/*
 * Bundles many small deferred jobs into one Runnable. The constructor stores three untyped
 * references plus an integer kind, and run() casts the references back to the types that kind
 * expects and performs that job. The jobs include deleting a feature's stored file, delivering the
 * result or failure of a pending call, removing a draw listener, and scaling a WebView's height.
 * Others forward player format changes, period-queue updates and session events to analytics,
 * schedule transport events, release an AudioTrack, or react to license errors. Because the fields
 * are untyped, a caller must pass objects that match the casts of the chosen kind, or run() throws
 * ClassCastException.
 */
package app.storage

import android.media.AudioTrack
import android.os.Handler
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.I_2
import alsania.AdSource
import app.ads2.BackendAdapter
import app.analytics.AnalyticsDispatcher
import app.analytics.FormatChangedEvent
import app.analytics3.Media3Analytics
import app.audio.AudioTrackReleaser
import app.callbacks.CoroutineContinuation
import app.cast.CastPlayer
import app.cast.ViewRefreshTask
import app.collections.ListBuilder
import app.collections.Stack2
import app.compose.lambda.HandlerCacheWrapper
import app.core.MultiWrapper
import app.core.ProxyHolder
import app.core.ServiceHolder
import app.dispatch.PeriodQueueTracker
import app.dispatch2.MediaCodecAdapterFactory
import app.draw.timing.DrawTimingMessages
import app.draw.timing.FirstDrawListener
import app.emoji.FontMetadataLoader
import app.emoji.LoadCallback
import app.feature.FeatureScope
import app.fonts.CallArguments
import app.http.ApiResult
import app.http.PendingCall
import app.http.Subscriber
import app.license.ErrorCode
import app.license.ErrorData
import app.logging4.LogSource
import app.logging4.Settings2
import app.media.bundle.CueBundleCodec
import app.media3.Media3ListenerEntry
import app.media3.SessionEvent
import app.mediasource.LoadEventData
import app.mediasource.MediaPeriodKey
import app.operation.AnalyticsBinding
import app.operation.DecoderReuse
import app.operation.ListenerEntry
import app.operation.PlayerComponentListener
import app.period.PlayerPeriodId
import app.playback.PlaybackUtil
import app.playback.ReleaseCallback
import app.prefs.PreferencesHolder
import app.refs.ValueRef
import app.selection.ActionModeCallback
import app.selection.ActionModeContent
import app.selection.ActionModeSession
import app.selection.TextActionModeHost
import app.session.SessionEventEntry
import app.session.SessionEventListener
import app.state.BooleanState
import app.surface.SurfaceSyncCompat
import app.timeline.MediaTimeline
import app.transport.events.EventDestination
import app.transport.events.EventPayload
import app.transport.scheduling.EventScheduler
import app.transport.store.StoreGuard
import app.transport.tasks.ScheduleTask
import app.ui.screen.DateRangeMetadata
import app.ui.screen.Flags
import app.ui.search.FileUtils
import app.unit.ScreenDensity
import app.util.CoreUtils
import app.util4.MiscUtils
import app.utils.AppUtils
import player.events.PlayerImpl
import player.view.PlayerViewTask
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/** Runnable whose [kind] selects which of several small tasks [run] performs. */
class DispatchTask2(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Swaps the parameter order so the callback is stored in payload and the string in argument,
     * which is what kind 3 casts them back to.
     */
    constructor(target: CastPlayer, payload: Function1<*, *>, argument: String) : this(target, argument, payload, 3)
    /**
     * The codec parameter is accepted but not stored, so only the scheduler, destination and event
     * payload reach kind 13.
     */
    constructor(target: EventScheduler, argument: EventDestination, codec: CueBundleCodec, payload: EventPayload) : this(target, argument, payload, 13)
    /**
     * The continuation is stored as payload, where kind 16 casts it back before invoking it.
     */
    constructor(target: FeatureScope, argument: Set<*>, callback: CoroutineContinuation<*>) : this(target, argument, callback, 16)
    /**
     * Reads the four fields into locals once and dispatches on kind. Any kind outside 0 to 20
     * falls to the else branch, which treats target as a player and argument as license error
     * data.
     */
    override fun run() {
        val k = kind
        val p = payload
        val t = target
        val a = argument
        when (k) {
            0 -> {
                // The storage record sits in the fourth slot of the service holder; its storage,
                // base file and feature name resolve the file named by the argument string.
                val ah = (t as ServiceHolder).fourth as FeatureStorage
                val name = a as String
                val file = ah.storage!!.resolveFile(ah.file, ah.featureName, name)
                val logger = ah.internalLogger
                // Nothing happens when the file is absent. When it exists, the optional holder's
                // atomic flag is set to true on both outcomes of the delete, and a null payload
                // skips the flag.
                if (FileUtils.existsSafe(file, logger)) {
                    if (FileUtils.deleteSafe(file, logger)) {
                        val h = p as PreferencesHolder?
                        h?.let {
                            val wrapper = it.target as HandlerCacheWrapper
                            val atomic = wrapper.flag as AtomicBoolean
                            atomic.set(true)
                        }
                    } else {
                        val h = p as PreferencesHolder?
                        h?.let {
                            val wrapper = it.target as HandlerCacheWrapper
                            val atomic = wrapper.flag as AtomicBoolean
                            atomic.set(true)
                        }
                    }
                }
                Unit
            }
            1 -> {
                // A canceled call gets an IOException with the message Canceled through onFailure
                // instead of its result, so a canceled request never reaches onResult.
                val c = (t as MultiWrapper).secondary as PendingCall
                if (c.canceler.isCanceled()) {
                    val io = IOException("Canceled")
                    (a as Subscriber).onFailure(c, io)
                } else {
                    (a as Subscriber).onResult(c, p as ApiResult)
                }
                Unit
            }
            2 -> {
                // On this failure path the throwable in payload goes to the subscriber without any
                // cancellation check.
                val c = (t as MultiWrapper).secondary as PendingCall
                (a as Subscriber).onFailure(c, p as Throwable)
                Unit
            }
            3 -> {
                // Delegates to the player's static dispatcher with the callback from payload and
                // the string from argument.
                CastPlayer.dispatchCallback(t as CastPlayer, p as Function1<*, *>, a as String)
            }
            4 -> {
                val ti = a as FirstDrawListener
                val tv = t as View
                // Removal is attempted only while the observer is alive. An IllegalStateException
                // during removal is reported through the settings in the payload holder's first
                // slot and does not propagate.
                if (tv.viewTreeObserver.isAlive) {
                    try {
                        tv.viewTreeObserver.removeOnDrawListener(ti)
                    } catch (e: IllegalStateException) {
                        val pair = p as ServiceHolder
                        AppUtils.reportWithDefaults(pair.first as Settings2, 4, LogSource.TELEMETRY, DrawTimingMessages.REMOVE_LISTENER_FAILED, e, false, null, 48)
                    }
                }
            }
            5 -> {
                val cont = t as WebView
                val height = cont.contentHeight
                // A height of zero or less leaves the state unchanged. Otherwise the height is
                // multiplied by the density and truncated; for example, 100 at density 2.75 stores
                // 275.
                if (height > 0) {
                    val locator = a as ScreenDensity
                    val scaled = (locator.density * height).toInt()
                    val holder = p as BooleanState
                    holder.setValue(scaled)
                }
            }
            6 -> {
                // Stores the new video flags on the player, then sends a format-changed event
                // stamped with the reading period's event time. The trailing 1 separates this from
                // kind 14, which records audio flags and passes 0.
                val wrapper = t as MultiWrapper
                val tag = PlaybackUtil.TAG
                val player = (wrapper.secondary as PlayerComponentListener).player
                val returnArg = a as Flags
                player.videoFlags = returnArg
                val analytics = player.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(eventTime, 1017, FormatChangedEvent(eventTime, returnArg, p as DecoderReuse, 1))
                Unit
            }
            7 -> {
                val wrapper = t as TextActionModeHost
                val view = wrapper.view
                val mode = ActionModeCallback(a as ActionModeContent)
                // startActionMode can return null. The host then keeps null, and the session in
                // payload is closed so it is not left open without a mode.
                val act = view.startActionMode(mode, 1)
                wrapper.actionMode = act
                if (act == null) (p as ActionModeSession).close()
            }
            8 -> {
                val ad = t as MediaCodecAdapterFactory
                val logger = a as CoreUtils
                val exe = p as ThreadPoolExecutor
                try {
                    // A null configuration means no font provider. The exception thrown here is
                    // handled by the catch below like any other failure.
                    val call = CallArguments.fontConfig(ad.context)
                    if (call == null) throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val holder = call.loader as FontMetadataLoader
                    // The loader's executor is set while holding the loader's lock, before load is
                    // called with a callback that wraps the same logger and executor.
                    synchronized(holder.lock) { holder.executor = exe }
                    val cfg = LoadCallback(logger, exe)
                    call.loader.load(cfg)
                } catch (e: Throwable) {
                    logger.onFailure(e)
                    exe.shutdown()
                }
            }
            9 -> {
                val obj = t as SurfaceView
                val ctrl = obj.rootSurfaceControl
                // Without a root surface control nothing happens, and the value ref keeps whatever
                // it held before.
                if (ctrl != null) {
                    val transaction = SurfaceSyncCompat.newSyncGroup()
                    (p as ValueRef).value = transaction
                    val layerTask = ViewRefreshTask(4)
                    MiscUtils.checkState(transaction.add(ctrl, layerTask))
                    val loader = a as PlayerViewTask
                    loader.invoke()
                    I_2.v(ctrl, androidx.compose.ui.graphics.a.h())
                }
            }
            10 -> {
                val thiz = t as AnalyticsBinding
                // Replaces the tracker's queue with a copy of the built list. A non-empty list
                // sets its first element as the playing period and the payload as the reading
                // period, while an empty list leaves both as they were.
                val list = (a as ListBuilder).build()
                val fc = thiz.collector as AnalyticsDispatcher
                val ps = fc.player
                val orig = fc.periodTracker
                orig.queue = Stack2.copyOf(list)
                if (!list.isEmpty()) {
                    orig.playingPeriod = list[0] as PlayerPeriodId
                    orig.readingPeriod = p as PlayerPeriodId
                }
                // The current period is computed only when unset, from the player, the new queue,
                // the playing period and the stored metadata; an existing value is kept. The
                // player's current metadata is applied last, after the queue is in place.
                orig.currentPeriod ?: run {
                    orig.currentPeriod = PeriodQueueTracker.findCurrentPeriod(ps, orig.queue as Stack2, orig.playingPeriod as PlayerPeriodId, orig.metadata as DateRangeMetadata)
                }
                orig.applyMetadata(ps.currentMetadata())
            }
            11 -> {
                val wrapper = (t as ListenerEntry).owner
                val frag = wrapper.analytics as AnalyticsDispatcher
                val data = a as Pair<*, *>
                // The argument pair carries the window index first and the period id second, and
                // the exception comes from payload.
                frag.onSessionError(data.first as Int, data.second as PlayerPeriodId, p as Exception)
                Unit
            }
            12 -> {
                val wrapper = (t as ListenerEntry).owner
                val frag = wrapper.analytics as AnalyticsDispatcher
                val data = a as Pair<*, *>
                // The same pair layout as kind 11 is used, but a session event is forwarded
                // instead of an error.
                frag.onSessionEvent(data.first as Int, data.second as PlayerPeriodId, p as SessionEvent)
                Unit
            }
            13 -> {
                val tx = a as EventDestination
                val key = tx.backendName
                val event = p as EventPayload
                val sender = t as EventScheduler
                val log = EventScheduler.LOGGER
                // Any exception while looking up, decorating or scheduling is logged with its
                // message and is not rethrown.
                try {
                    // A registered backend decorates the event, and a schedule task for the
                    // destination runs under the store guard. An unknown backend name logs a
                    // warning and schedules nothing.
                    val back = sender.backends.get(key)
                    if (back != null) {
                        val bytes = (back as BackendAdapter).decorate(event)
                        val exe = sender.guard
                        val task = ScheduleTask(sender, tx, bytes, 8)
                        val subExe = exe as StoreGuard
                        subExe.runGuarded(task)
                    } else {
                        val msg = "Transport backend '$key' is not registered"
                        log.warning(msg)
                        IllegalArgumentException(msg)
                    }
                } catch (e: Exception) {
                    log.warning("Error scheduling event " + e.message)
                }
            }
            14 -> {
                val wrapper = t as ProxyHolder
                val tag = PlaybackUtil.TAG
                val player = (wrapper.secondary as PlayerComponentListener).player
                val returnArg = a as Flags
                // This mirrors kind 6, but records audio flags, uses its own event id and passes 0
                // as the last argument.
                player.audioFlags = returnArg
                val analytics = player.analytics
                val eventTime = analytics.readingPeriodEventTime()
                analytics.sendEvent(eventTime, 1009, FormatChangedEvent(eventTime, returnArg, p as DecoderReuse, 0))
                Unit
            }
            15 -> {
                val track = t as AudioTrack
                val handler = a as Handler
                val cb = p as ReleaseCallback
                // Flush and release run inside try, so the callback post and counter bookkeeping
                // in finally still happen if either call throws.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The release callback is posted only while the handler's looper thread is
                    // alive; otherwise the post is skipped.
                    if (handler.looper.thread.isAlive) {
                        val msg = io.didomi.sdk.notice.ctv.f_2(16, cb)
                        handler.post(msg)
                    }
                    val lock = AudioTrackReleaser.releaseLock
                    // The shared pending-release counter is decremented under the releaser's lock,
                    // and at zero the shared executor is shut down and cleared. For example, with
                    // two pending releases the executor keeps running after the first and stops
                    // after the second.
                    synchronized(lock) {
                        AudioTrackReleaser.pendingReleaseCount--
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            val els = AudioTrackReleaser.releaseExecutor!!
                            els.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            16 -> {
                val engine = t as FeatureScope
                // Does nothing until the core reports it is initialized. It then resolves a
                // context for the category set, gets a writer for that context, and passes both to
                // the continuation.
                if (engine.core.initialized.get()) {
                    val cat = a as Set<*>
                    val ctx = engine.contextProvider.contextFor(cat)
                    val snap = engine.writer.writerFor(ctx)
                    val fn = p as CoroutineContinuation<*>
                    fn.invoke(ctx, snap)
                }
            }
            17 -> {
                val thiz = t as AnalyticsBinding
                val list = (a as ListBuilder).build()
                val fc = thiz.collector as Media3Analytics
                val ps = fc.player
                val orig = fc.periodTracker
                // This mirrors kind 10, with media period keys and a timeline instead of period
                // ids and metadata. The current period is found only when unset, and the player's
                // current timeline is applied last.
                orig.queue = Stack2.copyOf(list)
                if (!list.isEmpty()) {
                    orig.playingPeriod = list[0] as MediaPeriodKey
                    orig.readingPeriod = p as MediaPeriodKey
                }
                orig.currentPeriod ?: run {
                    orig.currentPeriod = PeriodQueueTracker.findCurrentPeriodCompat(ps, orig.queue as Stack2, orig.playingPeriod as MediaPeriodKey, orig.metadata as MediaTimeline)
                }
                orig.applyTimeline(ps.currentTimeline())
                Unit
            }
            18 -> {
                val wrapper = (t as Media3ListenerEntry).owner
                val frag = wrapper.analytics as Media3Analytics
                val data = a as Pair<*, *>
                // The pair carries the window index and period key, and the load data comes from
                // payload.
                frag.onLoadEvent(data.first as Int, data.second as MediaPeriodKey, p as LoadEventData)
                Unit
            }
            19 -> {
                val tx = t as SessionEventEntry
                val holder = a as SessionEventListener
                val e = p as SessionEvent
                // Forwards the event with the window index and period id taken from the entry, not
                // from the listener.
                holder.onSessionEvent(tx.windowIndex, tx.periodId, e)
                Unit
            }
            20 -> {
                val tx = t as SessionEventEntry
                val i1 = tx.windowIndex
                val holder = a as SessionEventListener
                val e = p as Exception
                // The error counterpart of kind 19, with the same entry-supplied index and period
                // id.
                holder.onSessionError(i1, tx.periodId, e)
                Unit
            }
            else -> {
                val player = t as PlayerImpl
                val loaded = player.loadedSource
                // Unloads only when a source is loaded and it equals the source in payload. A null
                // or different source is left alone.
                if (loaded != null && loaded.equals(p as AdSource)) player.unload(true)
                val err = a as ErrorData
                val code = err.code()
                // Only the two license error codes stop ads, and release is skipped when the
                // player is already destroyed. Other codes cause nothing beyond the possible
                // unload.
                if (code == ErrorCode.LicenseKeyNotFound || code == ErrorCode.LicenseAuthenticationFailed) {
                    player.stopAds()
                    if (!player.isDestroyed) player.release()
                }
            }
        }
    }
}
