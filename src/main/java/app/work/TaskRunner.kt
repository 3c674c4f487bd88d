/*
 * Runs one of many unrelated jobs from a single Runnable. The taskKind fixed at construction picks
 * a branch in run(), and that branch casts target to the type it expects and acts on it. Most
 * branches are one-shot actions such as cancelling, flushing, releasing or rebuilding something.
 * Kinds 6, 10 and 23 loop until interrupted, closed or empty, while kinds 9 and 23 post this same
 * runner again. Kind 5 calls collectInvalidatedTables() inside a write transaction held under the
 * database read lock, and kind 24 delegates to showDropDown(). A target whose type doesn't match
 * its kind fails with ClassCastException at the cast.
 */
package app.work

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Point
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.picker.DatePicker
import androidx.work.Worker
import app.ads.bridge.WebViewHolder
import app.batch.LogMessage
import app.capture.CaptureTask
import app.clock.ModelParser
import app.collections.ListUtils
import app.collections.executeTraced
import app.collections.toInvalidated
import app.compat.ViewCompatHolder
import app.config.ConfigHolder
import app.core.MultiWrapper
import app.core.ServiceHolder
import app.core.SpanSerializer
import app.database.InvalidationObserver
import app.database.InvalidationTracker
import app.diagnostics.safeDivideLong
import app.drag.PageDragger
import app.events.ControlEvent
import app.geometry.ScreenBounds
import app.logging4.LogSource
import app.media.AdContext
import app.menu.ExpandableMenu
import app.ntp.SyncState
import app.output.BatchWriter
import app.panel.PanelHolder
import app.policy.LoggingPolicy
import app.resources.ResourceRef
import app.resume.ContinuationHelper
import app.scheduling.TaskQueue
import app.scroll.ScrollAnimator
import app.service.ServiceWrapper
import app.session.SessionHolder
import app.sets.InvalidatedTables
import app.shared.MultiRoleHolder
import app.sql.SqlQuery
import app.streams.Subscription
import app.strings.HashUtil
import app.subject.TaskSubject
import app.sync.HostSyncTask
import app.tasks.ResumableTask
import app.text.StringSearch
import app.tracing.writer.BufferedTraceWriter
import app.tracing.writer.DrainActions
import app.tracing.writer.DrainMarker
import app.tracing.writer.SpanItem
import app.tracing.writer.TraceItem
import app.util5.formatDuration
import app.util5.logFine
import app.vast.parser.DateColumn
import app.view.ViewportInfo
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.recorder.listener.WindowsOnDrawListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lyft.kronos.internal.ntp.NTPSyncException
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

/**
 * Holds only taskKind and target and keeps no per-run state, so the same instance can be posted
 * again. Kind 9 reposts it for the next animation frame, and kind 23 submits it to the executor
 * again.
 */
class TaskRunner(
    val taskKind: Int,
    val target: Any?,
) : Runnable {

    // Always builds a kind-3 runner; the owner is not kept.
    constructor(owner: TaskOwner?, subject: TaskSubject?) : this(3, subject)

    override fun run() {
        when (taskKind) {
            0 -> (target as HandlerBase).drainQueue()
            1 -> {
                // Kind 1 reaches the client through the wrapper's handler, which must be a
                // HandlerBase, and disconnects it with a message built from the client's class
                // name.
                val base = (target as ServiceWrapper).handler
                val s = base as HandlerBase
                s.client.disconnect(
                    s.client.javaClass.name + " disconnecting because it was signed out."
                )
            }
            2 -> {
                val owner = target as StreamHolder
                owner.dispatcher.dispatch(ControlEvent(EVENT_CONTROL_SLOT))
            }
            3 -> throw NullPointerException()
            4 -> {
                val ad = target as AdContext
                // Each slot is marked detached first. If the slot has an outstanding request, it
                // is cancelled with the slot's key, and both request and listener are cleared so
                // the slot keeps neither. Slots without a request are only detached.
                for (slot in ad.slots) {
                    slot.setDetached(true)
                    val req = slot.request
                    if (req != null) {
                        req.cancel(slot.key)
                        slot.request = null
                        slot.listener = null
                    }
                }
                val bidFetcher = ad.spanSerializer
                (bidFetcher.subscription as Subscription?)?.let {
                    it.cancel()
                    bidFetcher.subscription = null
                }
                bidFetcher.pending = null
            }
            5 -> {
                val tracker = target as InvalidationTracker
                val core = tracker.database
                // The read lock is held across the checks and the whole transaction, and the outer
                // finally releases it even when an exception is turned into an empty set.
                val lock = core.readWriteLock.readLock()
                lock.lock()
                val tables: Set<*>? = try {
                    // The result is null, meaning there is nothing to notify, when the tracker
                    // can't run, when no refresh was pending, or when the writable database is
                    // already in a transaction. compareAndSet runs before the transaction check,
                    // so the pending flag is already false whenever an open transaction makes this
                    // return null.
                    if (!tracker.canRun() || !tracker.pendingRefresh.compareAndSet(true, false) ||
                        core.openHelper().writableDatabase().inTransaction()
                    ) {
                        null
                    } else {
                        val dbConn = core.openHelper().writableDatabase()
                        // The query and the reset update share one transaction.
                        // setTransactionSuccessful is reached only if collectInvalidatedTables
                        // returns normally; otherwise endTransaction ends it without marking it
                        // successful.
                        dbConn.beginTransaction()
                        val result = try {
                            collectInvalidatedTables().also { dbConn.setTransactionSuccessful() }
                        } finally {
                            dbConn.endTransaction()
                        }
                        result
                    }
                } catch (ex: IllegalStateException) {
                    // A closed or failing database yields an empty set instead of an exception, so
                    // the observer loop below is skipped.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                    emptySet<Any>()
                } catch (ex: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                    emptySet<Any>()
                } finally {
                    lock.unlock()
                }
                // Observers run after the database lock is released but while the observers
                // collection's monitor is held, so other code synchronizing on it waits until
                // every observer has run. A null or empty result notifies nobody.
                if (tables != null && tables.isNotEmpty()) {
                    synchronized(tracker.observers) {
                        for (obs in tracker.observers) {
                            (obs.value as InvalidationObserver).onInvalidated(tables)
                        }
                    }
                }
            }
            6 -> {
                val h = target as ServiceHolder
                while (true) {
                    try {
                        // Kind 6 blocks in ReferenceQueue.remove() until a reference is enqueued,
                        // and hands each one to onResourceReleased. The loop ends only on
                        // interrupt.
                        val ref = (h.third as ReferenceQueue<*>).remove()
                        h.onResourceReleased(ref as ResourceRef)
                    } catch (e: InterruptedException) {
                        // The interrupt flag is set again so the thread still reports the
                        // interrupt, then the loop stops.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            7 -> (target as BatchWriter).flush()
            8 -> {
                val holder = target as MultiRoleHolder
                val ctx = holder.primary as Context
                val prefs = MultiRoleHolder.getAppSetIdPrefs(ctx)
                // A stored value of -1 marks a missing timestamp. The expiry is then also -1, and
                // nothing is cleared.
                val lastUsedTimeMillis = prefs.getLong("app_set_id_last_used_time", -1L)
                // The app set ID expires 390 days after it was last used.
                val expireTimeInMillis: Long =
                    if (lastUsedTimeMillis != -1L) lastUsedTimeMillis + 33696000000L else -1L
                // Example: a last use at 1,000 ms gives an expiry of 1,000 + 33,696,000,000 ms.
                // Both the ID and its timestamp are removed only once the current time is past
                // that value.
                if (expireTimeInMillis != -1L &&
                    System.currentTimeMillis() > expireTimeInMillis
                ) {
                    val ctx2 = holder.primary as Context
                    // commit() writes synchronously and returns whether it succeeded, so each
                    // failure is logged. The two removals are independent, and the second runs
                    // even if the first fails.
                    if (!MultiRoleHolder.getAppSetIdPrefs(ctx2).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + ctx2.packageName)
                    }
                    if (!ctx2.getSharedPreferences("app_set_id_storage", 0)
                            .edit()
                            .remove("app_set_id_last_used_time")
                            .commit()
                    ) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + ctx2.packageName)
                    }
                }
            }
            9 -> {
                val scroller = target as ScrollAnimator
                // Once active is false, kind 9 does nothing and does not repost itself, which ends
                // the frame chain.
                if (scroller.active) {
                    val scroller2 = scroller.scrollState
                    // On the first frame after a start request, timing is initialised. endTime -1
                    // means no end time has been set yet, and lastFrameTime equals startTime so
                    // the first delta is close to zero.
                    if (scroller.startPending) {
                        scroller.startPending = false
                        scroller2.startTime =
                            AnimationUtils.currentAnimationTimeMillis()
                        scroller2.endTime = -1L
                        scroller2.lastFrameTime = scroller2.startTime
                        scroller2.velocity = 0.5f
                    }
                    // Scrolling stops when an end time is set and its duration has since passed,
                    // or when hasMoreFrames() reports nothing left.
                    if (
                        (
                            scroller2.endTime > 0 &&
                                AnimationUtils.currentAnimationTimeMillis() >
                                scroller2.endTime + scroller2.duration
                            ) ||
                        !scroller.hasMoreFrames()
                    ) {
                        scroller.active = false
                    } else {
                        // A pending touch is cancelled by sending a synthetic ACTION_CANCEL,
                        // stamped with the current uptime, to the view. The event is recycled
                        // after onTouchEvent returns.
                        if (scroller.touchPending) {
                            scroller.touchPending = false
                            val now = SystemClock.uptimeMillis()
                            val e = MotionEvent.obtain(
                                now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
                            )
                            scroller.view.onTouchEvent(e)
                            e.recycle()
                        }
                        // A lastFrameTime of 0 means the timing block above never ran for this
                        // scroll state.
                        if (scroller2.lastFrameTime == 0L) {
                            throw RuntimeException(
                                "Cannot compute scroll delta before calling start()"
                            )
                        }
                        val t = AnimationUtils.currentAnimationTimeMillis()
                        val p = scroller2.interpolate(t)
                        val elapsed = t - scroller2.lastFrameTime
                        scroller2.lastFrameTime = t
                        // The scale is 4p − 4p², a parabola that is 0 at p = 0 and p = 1 and
                        // reaches 1 at p = 0.5. For p = 0.25 it gives 0.75.
                        val scale =
                            4.0f * p + -4.0f * p * p
                        // Example: 16 ms elapsed, a scale of 0.75 and a state scale of 2 give 24
                        // pixels. toInt drops any fractional part on each frame.
                        val deltaY =
                            (
                                elapsed *
                                    scale *
                                    scroller2.scale
                                ).toInt()
                        scroller.listView
                            .scrollListBy(deltaY)
                        ViewCompatHolder.animatorMap
                        // Reposts this runner for the next animation frame, so scrolling continues
                        // until a stop condition clears active.
                        scroller.view.postOnAnimation(this)
                    }
                }
            }
            10 -> {
                val writer = target as BufferedTraceWriter
                try {
                    // Kind 10 consumes the writer's queue until the writer is closed or the thread
                    // is interrupted.
                    while (!writer.closed) {
                        if (Thread.currentThread().isInterrupted) break
                        val next: TraceItem
                        // With a filter, the one-second poll timeout lets filter.onTick run after
                        // every poll, including polls that time out empty. Without a filter,
                        // take() blocks until an item arrives.
                        if (writer.hasFilter()) {
                            val polled = writer.queue
                                .poll(1L, TimeUnit.SECONDS) as TraceItem?
                            writer.filter.onTick(System.currentTimeMillis())
                            if (polled == null) {
                                continue
                            }
                            next = polled
                        } else {
                            next = writer.queue.take() as TraceItem
                        }
                        // A drain marker is not written. Instead it discards everything still
                        // queued and increments queuedCount.
                        if (next is DrainMarker) {
                            writer.queue.drain(DrainActions.discard)
                            writer.queuedCount.incrementAndGet()
                            continue
                        }
                        next.setSampled(false)
                        if (writer.hasFilter()) {
                            val f = writer.filter
                            // Spans moved from state 1 to 2 are kept by the filter while it has room.
                            if (next is SpanItem && SpanItem.stateUpdater.compareAndSet(next, 1, 2)) {
                                // A span with no children and no references is not retained, and
                                // neither is one that arrives while retained is at capacity. Every
                                // span that moves from state 1 to 2 ends here without being
                                // written.
                                val refCount = SpanItem.refCountUpdater.get(next)
                                if (SpanItem.childCountUpdater.get(next) + refCount <= 0) continue
                                val retained = f.retained
                                if (retained.size == f.capacity) continue
                                retained.add(next)
                                continue
                            }
                        }
                        // Start times are in nanoseconds and are converted to milliseconds before
                        // comparing. Items that started at least FLUSH_TIMEOUT_MS ago are dropped
                        // instead of written.
                        val startMillis = TimeUnit.NANOSECONDS.toMillis(next.getStartTime())
                        if (startMillis <= System.currentTimeMillis() - BufferedTraceWriter.FLUSH_TIMEOUT_MS) {
                            next.drop()
                            continue
                        }
                        if (next.isOlderThan(BufferedTraceWriter.SHUTDOWN_POLL_NANOS)) {
                            next.drop()
                            continue
                        }
                        // Each written item is followed by a 100 ms sleep, which limits this loop
                        // to about ten writes per second.
                        writer.enqueue(next)
                        Thread.sleep(100L)
                    }
                } catch (e: InterruptedException) {
                    // An interrupt during poll, take or sleep ends the loop, and the flag is
                    // restored for the thread's owner.
                    Thread.currentThread().interrupt()
                }
            }
            11 -> ContinuationHelper.resumeWithDefault(target as ResumableTask)
            12 -> (target as PageDragger).setCurrentPage(0)
            13 -> {
                val sync = target as HostSyncTask
                // Kind 13 tries the hosts in order and returns on the first accepted response. A
                // failed host is logged, and the loop moves on to the next one.
                sync.reset()
                for (host in sync.hosts as List<String>) {
                    val timeWhenSynced = sync.lastSyncMillis as AtomicLong
                    val syncState = sync.syncState as AtomicReference<SyncState>
                    // getAndSet claims SYNCING atomically. If the previous state was already
                    // SYNCING, this host is skipped; otherwise every exit path below sets the
                    // state back to IDLE.
                    if (syncState.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val startRealtime = SystemClock.elapsedRealtime()
                        val parser = sync.modelParser as ModelParser
                        try {
                            val response = (sync.loggingPolicy as LoggingPolicy).queryTime(
                                host,
                                sync.timeout
                            )
                            val deviceTime = response.deviceTimeMs
                            val offset = response.offsetMs
                            val realtime = SystemClock.elapsedRealtime()
                            val deviceElapsed = response.deviceElapsedMs
                            // The response is rejected when elapsedRealtime minus the response's
                            // elapsed time, plus its device time and offset, is negative.
                            if (realtime - deviceElapsed + (deviceTime + offset) >= 0L) {
                                val latency = SystemClock.elapsedRealtime() - startRealtime
                                val maxLatency = sync.maxLatencyMs
                                // Latency is measured from before the query. For example, a 350 ms
                                // round trip with maxLatencyMs 200 is rejected, and the next host
                                // is tried.
                                if (latency <= maxLatency) {
                                    (sync.multiWrapper as MultiWrapper).onSynced(response)
                                    syncState.set(SyncState.IDLE)
                                    timeWhenSynced.set(SystemClock.elapsedRealtime())
                                    return
                                }
                                // This exception and the one below are caught by the Throwable
                                // handler in the same try, so they are only logged and never leave
                                // run().
                                throw NTPSyncException(
                                    "Ignoring response from $host because the network latency " +
                                        "($latency ms) is longer than the required value " +
                                        "($maxLatency ms"
                                )
                            } else {
                                throw NTPSyncException(
                                    "Invalid time ${SystemClock.elapsedRealtime() - deviceElapsed + (deviceTime + offset)} received " +
                                        "from $host"
                                )
                            }
                        } catch (e: Throwable) {
                            try {
                                parser.internalLogger.log(
                                    5,
                                    LogSource.MAINTAINER,
                                    LogMessage(host, 7),
                                    e
                                )
                            } finally {
                                // The finally block sets IDLE and records the sync time even if
                                // logging throws, so lastSyncMillis is updated after failures as
                                // well as successes.
                                syncState.set(SyncState.IDLE)
                                timeWhenSynced.set(SystemClock.elapsedRealtime())
                            }
                        }
                    }
                }
            }
            14 -> {
                val owner = target as SessionHolder
                val cause = TimeoutException()
                owner.fail(cause)
            }
            15 -> {
                val listener = target as WindowsOnDrawListener
                // References whose get() returns null are dropped. The first remaining view
                // supplies the context, and when there is none nothing is recorded.
                val views = listener.j.mapNotNull { it.get() }
                val activity = ListUtils.firstOrNull(views) as View?
                val ctx = activity?.context
                if (ctx != null) {
                    val displayProfiles = ConfigHolder.currentProfile
                    val density = ctx.resources.displayMetrics.density
                    val theme = ctx.theme
                    val value = TypedValue()
                    theme.resolveAttribute(android.R.attr.windowBackground, value, true)
                    val type = value.type
                    // Only color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) give a background color.
                    val number: Int? = if (type >= 28 && type <= 31) value.data else null
                    val bgRgb: String? = if (number != null) {
                        // Shifting left 8 bits drops the top byte of the color, OR-ing in 255
                        // fills the low byte, and the mask keeps 32 bits. Example: 0xFF112233
                        // becomes 0x112233FF, which prints as #112233ff.
                        val rgba = ((number.toLong() shl 8) or 255L) and 0xffffffffL
                        HashUtil.concat("#", StringSearch.takeLastChars(8, rgba.toString(16)))
                    } else {
                        null
                    }
                    val manager = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                    // Without a window manager, every bound is zero.
                    val bounds: ScreenBounds = if (manager == null) {
                        ScreenBounds(0L, 0L, 0L, 0L)
                    } else {
                        val height: Long
                        val width: Long
                        // The profile's useWindowMetrics flag chooses between window-metrics
                        // bounds and the display's size in pixels. Either way, each dimension
                        // comes from safeDivideLong with the density.
                        if (displayProfiles.useWindowMetrics) {
                            val windowMetrics = manager.currentWindowMetrics
                            val b = windowMetrics.bounds
                            height = safeDivideLong(density, b.bottom - b.top)
                            width = safeDivideLong(density, b.right - b.left)
                        } else {
                            val point = Point()
                            manager.defaultDisplay.getSize(point)
                            height = safeDivideLong(density, point.y)
                            width = safeDivideLong(density, point.x)
                        }
                        ScreenBounds(0L, 0L, width, height)
                    }
                    val viewport = ViewportInfo(
                        bounds,
                        ctx.resources.configuration.orientation,
                        density,
                        bgRgb
                    )
                    // A null session context means no queue item is created, and the capture and
                    // map swap below are skipped.
                    val e = ((target as WindowsOnDrawListener).a.sessionState as MultiRoleHolder)
                        .createSessionContext()
                    var queueItem: SnapshotRecordedDataQueueItem? = null
                    if (e != null) {
                        queueItem = SnapshotRecordedDataQueueItem(e, viewport, System.nanoTime())
                        (target as WindowsOnDrawListener).a.enqueue(queueItem!!)
                    }
                    if (queueItem != null) {
                        // The capture runs as a traced CaptureTask over the live views. Its
                        // outcome is stored on the item only when non-empty, and processQueue runs
                        // only if a() returns true after e is set.
                        val outcome = (target as WindowsOnDrawListener)
                            .f
                            .currentSettings()
                            .executeTraced(
                                WindowsOnDrawListener::class.java,
                                "Capture Record",
                                (target as WindowsOnDrawListener).i,
                                CaptureTask(
                                    target as WindowsOnDrawListener,
                                    queueItem!!,
                                    views,
                                    viewport,
                                    1
                                )
                            )
                        if (outcome.isNotEmpty()) {
                            queueItem!!.d = outcome
                        }
                        queueItem!!.e = true
                        if (queueItem!!.a()) {
                            (target as WindowsOnDrawListener).a.processQueue()
                        }
                        // Secondary's contents are replaced by those of tertiary, and tertiary is
                        // then emptied, so the next capture starts with tertiary empty.
                        val swap = (target as WindowsOnDrawListener).g
                        val secondary = swap.secondary as HashMap<Any?, Any?>
                        secondary.clear()
                        val tertiary = swap.tertiary as HashMap<Any?, Any?>
                        secondary.putAll(tertiary)
                        tertiary.clear()
                    }
                }
            }
            16 -> {
                val surrogate = target as LinearAdSurrogate
                // Kind 16 clears scheduled, then calls settle with settleState while the dragger
                // reports it is settling. Otherwise, when N equals 2, it passes settleState to I.
                surrogate.scheduled = false
                val b2 = surrogate.sheet as BottomSheetBehavior<*>
                val dragger = b2.O
                if (dragger != null && dragger.isSettling()) {
                    surrogate.settle(surrogate.settleState)
                } else if (b2.N == 2) {
                    b2.I(surrogate.settleState)
                }
            }
            17 -> {
                val w = target as Worker
                // Kind 17 passes the result of g() to e.k. Any throwable from either call goes to
                // e.l instead of propagating.
                try {
                    w.e.k(w.g())
                } catch (t: Throwable) {
                    w.e.l(t)
                }
            }
            18 -> {
                val holder = target as com.bumptech.glide.f_2
                holder.c.g(holder)
            }
            19 -> {
                val h = target as WebViewHolder
                (h.first as WebView?)?.let {
                    it.destroy()
                    h.first = null
                }
                h.third = null
                h.fourth = null
            }
            20 -> (target as SpanSerializer).flushPending()
            21 -> {
                val picker = target as DatePicker
                // Kind 21 walks the three column indices from position 2 down to 0. A negative
                // index means that field has no column, and it is skipped.
                val elements = intArrayOf(picker.W, picker.V, picker.a0)
                var adjustYear = true
                var adjustMonth = true
                for (i in 2 downTo 0) {
                    val element = elements[i]
                    if (element >= 0) {
                        val fieldId = DatePicker.h0[i]
                        val cols = picker.c ?: throw NullPointerException()
                        val col = cols[element] as DateColumn
                        var shouldBlock: Boolean
                        // While adjustYear is true, the minimum is d0's value for the field;
                        // otherwise it is f0's actual minimum. Maxima follow the same rule using
                        // e0 or f0's actual maximum, and shouldBlock records whether either bound
                        // changed.
                        if (adjustYear) {
                            val minDate = picker.d0.get(fieldId)
                            shouldBlock = minDate != col.minValue
                            col.minValue = minDate
                        } else {
                            val minDate = picker.f0.getActualMinimum(fieldId)
                            shouldBlock = minDate != col.minValue
                            col.minValue = minDate
                        }
                        if (adjustMonth) {
                            val maxDate = picker.e0.get(fieldId)
                            shouldBlock = shouldBlock or (maxDate != col.maxValue)
                            col.maxValue = maxDate
                        } else {
                            val maxDate = picker.f0.getActualMaximum(fieldId)
                            shouldBlock = shouldBlock or (maxDate != col.maxValue)
                            col.maxValue = maxDate
                        }
                        // Each flag stays true only while every field handled so far equals d0's
                        // (or e0's) value. Example: if the field at position 2 matches d0 but the
                        // one at position 1 does not, position 0 takes f0's actual minimum.
                        adjustYear = adjustYear and (
                            picker.f0.get(fieldId) == picker.d0.get(fieldId)
                        )
                        adjustMonth = adjustMonth and (
                            picker.f0.get(fieldId) == picker.e0.get(fieldId)
                        )
                        // picker.a receives the index and column only when a bound actually
                        // changed.
                        if (shouldBlock) {
                            picker.a(elements[i], col)
                        }
                        val index = elements[i]
                        val newVal = picker.f0.get(fieldId)
                        val column = picker.c!![index] as DateColumn
                        // The selection moves only when the value changed, and its position is the
                        // value's offset from the column minimum. For example, value 5 with
                        // minimum 1 selects position 4.
                        if (column.currentValue != newVal) {
                            column.currentValue = newVal
                            val view = picker.b[index] as VerticalGridView?
                            view?.setSelectedPosition(
                                newVal - (picker.c!![index] as DateColumn).minValue
                            )
                        }
                    }
                }
            }
            22 -> {
                val holder = target as PanelHolder
                val callback = holder.callback
                // Kind 22 rebuilds the panel menu: it is cleared, filled by onCreatePanelMenu,
                // then checked by onPreparePanel, and cleared again if either returns false. An
                // ExpandableMenu has updates held from startUpdate until endUpdate, which finally
                // calls even when a callback throws.
                val menu = holder.createMenu()
                val emod = menu as? ExpandableMenu
                emod?.startUpdate()
                try {
                    menu.clear()
                    if (!callback.onCreatePanelMenu(0, menu) ||
                        !callback.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    emod?.endUpdate()
                }
            }
            23 -> {
                while (true) {
                    val d = target as TaskQueue
                    // Kind 23 polls items while holding the queue's lock but runs them outside it,
                    // and returns once pollItem yields null.
                    val task = synchronized(d) {
                        d.pollItem()
                    } ?: return
                    val queue = task.queue!!
                    // The FINE check is made once per item. Timing is recorded only when it is
                    // enabled; otherwise timeBeforeRun stays -1 and is never read.
                    val loggable = TaskQueue.logger.isLoggable(Level.FINE)
                    var timeBeforeRun: Long = -1L
                    if (loggable) {
                        timeBeforeRun = System.nanoTime()
                        logFine(task, queue, "starting")
                    }
                    try {
                        TaskQueue.runItem(d, task)
                    } catch (e: Throwable) {
                        try {
                            // Keep the queue draining on a fresh run before rethrowing.
                            (d.backend.executor as ThreadPoolExecutor).execute(this)
                            // Rethrowing leaves this loop, so any remaining items fall to the run
                            // just submitted. The finally block logs the failure before the
                            // exception propagates.
                            throw e
                        } finally {
                            if (loggable) {
                                logFine(
                                    task,
                                    queue,
                                    "failed a run in " + formatDuration(System.nanoTime() - timeBeforeRun)
                                )
                            }
                        }
                    }
                    if (loggable) {
                        logFine(
                            task,
                            queue,
                            "finished run in " + formatDuration(System.nanoTime() - timeBeforeRun)
                        )
                    }
                }
            }
            24 -> showDropDown()
            else -> (target as Toolbar).u()
        }
    }

    /**
     * Acts only when c is non-null, attached to a window, and has more items than children while
     * having no more than m children. It then sets b0's input method mode to
     * INPUT_METHOD_NOT_NEEDED and calls f().
     */
    private fun showDropDown() {
        with(target as androidx.appcompat.widget.h_2) {
            if (c != null && c!!.isAttachedToWindow && c!!.count > c!!.childCount &&
                c!!.childCount <= m
            ) {
                b0.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                f()
            }
        }
    }

    /**
     * Reads column 0 of every flagged row in the modification log into a set, and use closes the
     * cursor even if reading fails. Kind 5 calls this inside the transaction it opens, so the read
     * and the reset commit or fail together.
     */
    fun collectInvalidatedTables(): InvalidatedTables {
        val tracker = target as InvalidationTracker
        val labels = InvalidatedTables()
        val query = tracker.database
            .query(
                SqlQuery(
                    "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"
                )
            )
        query.use { cur ->
            while (cur.moveToNext()) {
                labels.add(cur.getInt(0))
            }
        }
        // The reset statement is executed only when at least one table was flagged. A null
        // statement raises IllegalStateException, which the caller turns into an empty result.
        val snapshot = labels.toInvalidated()
        if (snapshot.backing.isNotEmpty()) {
            (tracker.resetStatement ?: error("Required value was null."))
                .executeUpdateDelete()
        }
        return snapshot
    }

    companion object {
        /**
         * Value placed in the ControlEvent that kind 2 dispatches.
         */
        private const val EVENT_CONTROL_SLOT = 4
    }
}
