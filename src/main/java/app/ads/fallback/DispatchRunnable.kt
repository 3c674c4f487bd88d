/*
 * Runs one of many small, unrelated jobs chosen by an integer id, so one Runnable class can be
 * posted to handlers, executors or the choreographer for any of them. Each job casts the stored
 * target to the type its branch expects. It then does one of these: counts down a latch-like
 * counter, drains a timed event queue, steps spring animations by one frame, loads emoji font
 * metadata, flushes queued text input commands, reads a saved native crash log, or forwards to a
 * method on the target. No state is shared between branches; all state lives in the target, and
 * several branches take the target's lock before touching it.
 */
package app.ads.fallback

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.D_2
import androidx.lifecycle.Q_2
import app.activity.ActivityTask
import app.activity.PendingRunnableHolder
import app.animation.AnimationFrameHandler
import app.animation.DurationScaleListener
import app.animation.DynamicAnimator
import app.batch.DispatchLambda
import app.clock.ModelParser
import app.common.Sentinel
import app.compose.lambda.HandlerCacheWrapper
import app.core.BufferUtils
import app.core.ServiceHolder
import app.download.DownloadTracker
import app.encoding.TextEncodings
import app.frame.FrameCallbackDispatcher
import app.keyboard.SoftKeyboardController
import app.logging4.LogSource
import app.logsupport.LoggerDefaults
import app.metadata.FontMetadataParser
import app.queue.TaskRunner
import app.render.FrameCounter
import app.render.RenderTask
import app.render.VsyncCallbackWrapper
import app.norlavo.RecordedDataProcessor
import app.shared.MultiRoleHolder
import app.state.ActivationState
import app.supply.JsonProvider
import app.text.DispatchingInvoker
import app.text2.FontMetadataLoader
import app.textinput.TextInputCommand
import app.textinput.TextInputController
import app.tracing.TraceSections
import app.typeface.TypefaceCreator
import app.ui.search.FileUtils
import app.util5.CollectionUtils
import app.widgets.EffectController
import app.widgets.PendingWorkTracker
import com.bitmovin.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType
import com.google.ads.interactivemedia.v3.impl.v_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.gson.q
import crash.report.CrashLogMessages
import crash.report.NdkCrashLog
import kotlin.NoWhenBranchMatchedException
import norlavo.recorder.MultiTaskLambda
import norlavo.recorder.QueuedEvent
import norlavo.recorder.QueuedEventAgeTask
import cytelin.NdkCrashHandler

/**
 * Runnable that performs one of several small tasks on [target], selected by [taskId].
 */
class DispatchRunnable(
    val taskId: Int,
    val target: Any,
) : Runnable {

    /**
     * Builds a task-3 runnable whose target is the given state, so run() marks that state active
     * and not suspended.
     */
    constructor(tracker: DownloadTracker, state: ActivationState) : this(3, state)

    /**
     * Builds a task-4 runnable on the tracker itself, so run() reaches the state through the
     * tracker's activationState when it executes, not when it is built.
     */
    constructor(tracker: DownloadTracker, flag: Boolean) : this(4, tracker)

    /**
     * taskId picks the branch, and each branch casts target to its own type, so a target of the
     * wrong type throws ClassCastException at the cast.
     */
    override fun run() {
        when (taskId) {

            // Both ids count down the same pending counter.
            0,
            1 -> {
                // The decrement, the checks and the completion all happen under surrogate.lock, so
                // each run's decrement is seen once; a return inside the block exits run() and
                // releases the lock.
                val surrogate = target as LinearAdSurrogate
                synchronized(surrogate.lock) {
                    // Once finished is set, later runs change nothing.
                    if (surrogate.finished) return
                    // Example: with remainingCount 2, the first run leaves 1 and returns; the
                    // second reaches 0 and calls complete().
                    surrogate.remainingCount--
                    when {
                        surrogate.remainingCount > 0 -> return
                        // A count below zero means it was decremented past zero; an
                        // IllegalStateException is stored in failure instead of completing.
                        surrogate.remainingCount < 0 -> {
                            surrogate.failure = IllegalStateException()
                        }
                        else -> surrogate.complete()
                    }
                }
            }

            // Passes a newly built RumRawEvent.KeepAlive to the monitor's x method; a new event
            // object is created on every run.
            2 -> {
                (target as DatadogRumMonitor).x(
                    RumRawEvent.KeepAlive(),
                )
            }

            3 -> {
                val ef = target as ActivationState
                ef.isActive = true
                ef.isSuspended = false
            }
            // Same effect as task 3, but the state is read from the tracker at run time.
            4 -> {
                (target as DownloadTracker).activationState.let { ef ->
                    ef.isActive = true
                    ef.isSuspended = false
                }
            }

            5 -> {
                (target as TaskRunner).runPending()
            }

            6 -> {
                val h = target as EffectController
                h.effect.trigger()
            }

            7 -> {
                val i = target as PendingWorkTracker
                i.pendingCount--
            }

            8 -> {
                val ci = target as RenderTask
                ci.delegate.execute()
            }

            9 -> {
                val n = target as FrameCounter
                n.pendingFrames--
            }

            10 -> {
                // Reschedule the next vsync.
                val s = target as VsyncCallbackWrapper
                // Registers the wrapper s as the next vsync callback on its own choreographer.
                s.choreographer.postVsyncCallback(s)
            }

            11 -> {
                val view = target as SphericalGLSurfaceView
                // Listeners drop their video surface only when h is set, and this happens before h
                // and g are released.
                if (view.h != null) {
                    for (listener in view.a) {
                        listener.player.setVideoSurface(null)
                    }
                }
                view.g?.release()
                view.h?.release()
                // Nulling both fields after release makes a second run skip the release calls
                // through the safe calls above.
                view.g = null
                view.h = null
            }

            // Drains queued events: drops inactive or stale ones, processes ready ones.
            12 -> {
                // The whole drain runs under the processor's monitor, so code that also locks it
                // cannot change the queue between peek and poll.
                val processor = target as RecordedDataProcessor
                synchronized(processor) {
                    while (!processor.itemQueue.isEmpty()) {
                        val item =
                            processor.itemQueue.peek() ?: continue
                        // Age is in nanoseconds, System.nanoTime against item.enqueuedAt, so both
                        // values must come from the same clock.
                        val age =
                            System.nanoTime() - item.enqueuedAt

                        when {
                            // Inactive items are removed first, whatever their age; they are
                            // logged at level 4 to the maintainer and telemetry sources when the
                            // lastSnapshots check passes.
                            !item.isActive() -> {
                                if (processor.lastSnapshots.E(Sentinel.INSTANCE)) {
                                    LoggerDefaults.reportListWithDefaults(
                                        processor.sdkLogger,
                                        4,
                                        CollectionUtils.listOfAll(
                                            LogSource.MAINTAINER,
                                            LogSource.TELEMETRY,
                                        ),
                                        MultiTaskLambda(0, item),
                                        null,
                                        null,
                                        56,
                                    )
                                }
                                processor.itemQueue.poll()
                                continue
                            }
                            // 1_000_000_000 ns is one second: an active item older than that is
                            // dropped and its age is logged instead of being processed.
                            age > 1_000_000_000L -> {
                                if (processor.lastSnapshots.E(Sentinel.INSTANCE)) {
                                    LoggerDefaults.reportListWithDefaults(
                                        processor.sdkLogger,
                                        4,
                                        CollectionUtils.listOfAll(
                                            LogSource.MAINTAINER,
                                            LogSource.TELEMETRY,
                                        ),
                                        QueuedEventAgeTask(age, 0),
                                        null,
                                        null,
                                        56,
                                    )
                                }
                                processor.itemQueue.poll()
                                continue
                            }
                            // Ready items are polled, handed to processItem, and the loop
                            // re-checks the new head. The first active, fresh but not ready item
                            // ends the drain, so items behind it wait for a later run even if they
                            // are ready.
                            item.isReady() -> {
                                processor.processItem(processor.itemQueue.poll() as QueuedEvent)
                            }
                            else -> break
                        }
                    }
                }
            }

            // Advances every running animation by one frame and reschedules while any remain.
            13 -> {
                // The callback's handler is cast back to AnimationFrameHandler and used as anim
                // for the rest of the frame; the target itself only supplies frameCallback.
                val frameCallback = (target as AnimationFrameHandler).frameCallback
                // frameTimeMillis is the time every animation is stepped to;
                // currentFrameTimeMillis, read just after, is only compared with start delays.
                val frameTimeMillis = SystemClock.uptimeMillis()
                val anim = frameCallback.handler as AnimationFrameHandler
                val currentFrameTimeMillis =
                    SystemClock.uptimeMillis()
                // An indexed loop is used because finished animations null their own slot below
                // instead of being removed, so indices stay valid while the list is walked.
                var i = 0
                while (i < anim.animations.size) {
                    // Null slots are skipped; they belong to animations already finished and not
                    // yet compacted.
                    val dynamicAnim = anim.animations[i] as DynamicAnimator?
                    if (dynamicAnim != null) {
                        val adjustedFrameTime: Long? =
                            anim.delayedStartTimes.get(dynamicAnim) as Long?

                        // Animations with a pending start delay are skipped until it has passed.
                        if (adjustedFrameTime == null || adjustedFrameTime < currentFrameTimeMillis) {
                            // The delay entry is removed once it has passed, so the animation is
                            // not checked against it on later frames.
                            if (adjustedFrameTime != null) {
                                anim.delayedStartTimes.remove(dynamicAnim)
                            }

                            val lastFrameTime = dynamicAnim.lastFrameTime
                            // A lastFrameTime of 0 marks the first frame after start: it only
                            // records the time and pushes the current value, without stepping the
                            // spring.
                            if (lastFrameTime == 0L) {
                                dynamicAnim.lastFrameTime = frameTimeMillis
                                dynamicAnim.setPropertyValue(dynamicAnim.value)
                            } else {
                                dynamicAnim.lastFrameTime = frameTimeMillis
                                // playTime is the elapsed time divided by the animation duration
                                // scale. At a scale of 2, 16 ms becomes 8 ms; at 0.5 it becomes 32
                                // ms; a scale of 0 gives a step of Int.MAX_VALUE ms.
                                val durationScale =
                                    DynamicAnimator.getHandler().durationScale
                                val playTime =
                                    if (durationScale == 0f) {
                                        Int.MAX_VALUE.toLong()
                                    } else {
                                        (
                                            (frameTimeMillis - lastFrameTime) /
                                                durationScale
                                            ).toLong()
                                    }
                                // When an end was requested, the value snaps to the spring's final
                                // position, taking any pending position first; velocity is zeroed
                                // and the frame counts as finished.
                                val finished = if (dynamicAnim.endRequested) {
                                    val pendingPosition = dynamicAnim.pendingPosition
                                    // Float.MAX_VALUE in pendingPosition means no new target is
                                    // waiting, and it is reset to that after each use.
                                    if (pendingPosition !=
                                        Float.MAX_VALUE
                                    ) {
                                        dynamicAnim.spring.finalPosition =
                                            pendingPosition.toDouble()
                                        dynamicAnim.pendingPosition =
                                            Float.MAX_VALUE
                                    }
                                    dynamicAnim.value =
                                        dynamicAnim.spring.finalPosition.toFloat()
                                    dynamicAnim.velocity = 0.0f

                                    dynamicAnim.endRequested = false
                                    true
                                } else {
                                    if (dynamicAnim.pendingPosition !=
                                        Float.MAX_VALUE
                                    ) {
                                        // A pending target splits the step in two. Example:
                                        // playTime 16 gives 8 ms toward the old final position;
                                        // then the final position is replaced and 8 more ms run
                                        // from the intermediate value and velocity.
                                        val halfTime = playTime / 2
                                        val springForce =
                                            dynamicAnim.spring.updateValues(
                                                dynamicAnim.value.toDouble(),
                                                dynamicAnim.velocity.toDouble(),
                                                halfTime,
                                            )
                                        val spring2 = dynamicAnim.spring
                                        spring2.finalPosition =
                                            dynamicAnim.pendingPosition.toDouble()
                                        dynamicAnim.pendingPosition =
                                            Float.MAX_VALUE
                                        val springForce2 =
                                            spring2.updateValues(
                                                springForce.value.toDouble(),
                                                springForce.velocity.toDouble(),
                                                halfTime,
                                            )
                                        dynamicAnim.value =
                                            springForce2.value
                                        dynamicAnim.velocity =
                                            springForce2.velocity
                                    } else {
                                        val springForce =
                                            dynamicAnim.spring.updateValues(
                                                dynamicAnim.value.toDouble(),
                                                dynamicAnim.velocity.toDouble(),
                                                playTime,
                                            )
                                        dynamicAnim.value =
                                            springForce.value
                                        dynamicAnim.velocity =
                                            springForce.velocity
                                    }
                                    // Clamps the value to the finite float range; the same clamp
                                    // is repeated after the branch so the end-request path is
                                    // covered too.
                                    dynamicAnim.value = maxOf(
                                        dynamicAnim.value,
                                        -Float.MAX_VALUE,
                                    )
                                    dynamicAnim.value = minOf(
                                        dynamicAnim.value,
                                        Float.MAX_VALUE,
                                    )
                                    val spring = dynamicAnim.spring
                                    // Both the velocity and the distance to the final position
                                    // must be under the spring's thresholds. Only then is the
                                    // value snapped to the final position and velocity zeroed,
                                    // which ends the animation.
                                    val isAtEquilibrium =
                                        Math.abs(dynamicAnim.velocity) < spring.velocityThreshold &&
                                            Math.abs(
                                                dynamicAnim.value - spring.finalPosition.toFloat(),
                                            ) < spring.valueThreshold
                                    if (isAtEquilibrium) {
                                        dynamicAnim.value =
                                            dynamicAnim.spring.finalPosition.toFloat()
                                        dynamicAnim.velocity = 0.0f
                                        true
                                    } else {
                                        false
                                    }
                                }
                                dynamicAnim.value =
                                    minOf(
                                        dynamicAnim.value,
                                        Float.MAX_VALUE,
                                    )
                                dynamicAnim.value =
                                    maxOf(
                                        dynamicAnim.value,
                                        -Float.MAX_VALUE,
                                    )
                                // The clamped value is written to the animated property on every
                                // frame, including the last one.
                                dynamicAnim.setPropertyValue(dynamicAnim.value)
                                // Finishing removes the delay entry, nulls the slot in the shared
                                // handler's list and sets listDirty, so compaction happens after
                                // the loop. Resetting lastFrameTime to 0 makes a restart begin
                                // with a fresh first frame.
                                if (finished) {
                                    dynamicAnim.running = false
                                    val handler =
                                        DynamicAnimator.getHandler()
                                    handler.delayedStartTimes.remove(dynamicAnim)
                                    val index =
                                        handler.animations.indexOf(dynamicAnim)
                                    if (index >= 0) {
                                        handler.animations[index] = null
                                        handler.listDirty = true
                                    }
                                    dynamicAnim.lastFrameTime = 0L
                                    var i2 = 0
                                    while (i2 < dynamicAnim.endListeners.size) {
                                        if (dynamicAnim.endListeners[i2] != null) {
                                            throw ClassCastException()
                                        }
                                        i2++
                                    }
                                    // Walks backward so that removeAt does not shift indices still
                                    // to be visited.
                                    i2 = dynamicAnim.endListeners.size - 1
                                    while (i2 >= 0) {
                                        if (dynamicAnim.endListeners[i2] ==
                                            null
                                        ) {
                                            dynamicAnim.endListeners.removeAt(i2)
                                        }
                                        i2--
                                    }
                                }
                            }
                        }
                    }
                    i++
                }
                // Nulled slots are removed after the loop, from the end down, for the same reason.
                if (anim.listDirty) {
                    for (j in anim.animations.size - 1 downTo 0) {
                        if (anim.animations[j] == null) {
                            anim.animations.removeAt(j)
                        }
                    }
                    // When no animations are left on API 33 and above, the duration-scale change
                    // listener is unregistered and its holder is cleared.
                    if (anim.animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val handler = anim.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(
                            handler.listener as DurationScaleListener?,
                        )
                        handler.listener = null
                    }
                    anim.listDirty = false
                }
                // A new frame callback is posted only while animations remain, so the loop stops
                // by itself once the last one finishes and is compacted away.
                if (anim.animations.size > 0) {
                    val scheduler = anim.frameScheduler
                    (scheduler.choreographer as Choreographer).postFrameCallback(
                        FrameCallbackDispatcher(anim.callbackTarget, 1),
                    )
                }
            }

            14 -> {
                val loaderRunnable =
                    target as FontMetadataLoader
                var isPending: Boolean
                // callback is read under the lock; when it is null there is no one to report to,
                // so the load is skipped.
                synchronized(loaderRunnable.lock) {
                    isPending = loaderRunnable.callback != null
                }
                if (!isPending) {
                    return
                }
                try {
                    val fontInfo = loaderRunnable.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    // Result code 2 only passes through the lock with an empty block; any nonzero
                    // code, 2 included, then throws and is reported through onFailed.
                    if (resultCode == 2) {
                        synchronized(loaderRunnable.lock) { }
                    }
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)",
                        )
                    }

                    // The outer trace section opened here is closed exactly once on each path: by
                    // the catch when building throws, otherwise after the block.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        TraceSections.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            // The typeface is built from a one-element array holding this
                            // fontInfo, at index 0.
                            TypefaceCreator.impl.createFromFontInfo(
                                loaderRunnable.context,
                                arrayOf(fontInfo),
                                0,
                            )
                        } finally {
                            Trace.endSection()
                        }
                        // The font file at fontInfo.uri is memory-mapped through the loader's
                        // context.
                        val bais =
                            BufferUtils.mmap(
                                loaderRunnable.context,
                                fontInfo.uri,
                            )
                        // A missing mapped buffer or typeface becomes an exception, so it reaches
                        // onFailed like any other error.
                        if (bais == null || typeface == null) {
                            throw RuntimeException(
                                "Unable to open file.",
                            )
                        }

                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            // The result pairs the typeface with the metadata parsed from the
                            // mapped font file.
                            ServiceHolder(
                                typeface,
                                FontMetadataParser.parse(bais),
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } catch (throwable: Throwable) {
                        Trace.endSection()
                        throw throwable
                    }
                    Trace.endSection()

                    // The callback is re-read under the lock before it is invoked, so one cleared
                    // in between is skipped through the safe call.
                    synchronized(loaderRunnable.lock) {
                        loaderRunnable.callback?.onLoaded(
                            metadataRepo,
                        )
                    }
                    // cleanUp runs after the report on both the success path and the failure path.
                    loaderRunnable.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(loaderRunnable.lock) {
                        loaderRunnable.callback?.onFailed(
                            throwable,
                        )
                    }
                    loaderRunnable.cleanUp()
                }
            }

            15 -> {
                MaterialButton.a(target as MaterialButton)
            }

            16 -> (target as CarouselLayoutManager).requestLayout()

            17 -> {
                val p =
                    target as DispatchingInvoker
                p.invoke()
            }

            18 -> AndroidComposeView.c(target as AndroidComposeView)

            19 -> {
                // The block runs inside a trace section named AndroidOwner:outOfFrameExecutor,
                // which is closed even if the block throws.
                val block = target as DispatchLambda
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    block.invoke()
                } finally {
                    Trace.endSection()
                }
            }

            20 -> {
                val view = target as D_2
                Trace.beginSection("measureAndLayout")
                try {
                    view.g.O(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    view.e()
                } finally {
                    Trace.endSection()
                }
                // O is cleared only after both traced steps return; an exception from either step
                // leaves it unchanged.
                view.O = false
            }

            21 -> {
                val metadata =
                    target as
                        Q_2
                // When b is zero, c is set and ON_PAUSE is passed to f.
                if (metadata.b == 0) {
                    metadata.c = true
                    metadata.f.f(androidx.lifecycle.s_2.ON_PAUSE)
                }
                // ON_STOP follows only when a is zero and c is set, whether c was set just above
                // or on an earlier run; d is set after it. With b nonzero and c still false,
                // nothing is dispatched.
                if (metadata.a == 0 && metadata.c) {
                    metadata.f.f(androidx.lifecycle.s_2.ON_STOP)
                    metadata.d = true
                }
            }

            22 -> {
                RippleHostView.a(target as RippleHostView)
            }

            23 -> {
                val j = target as PendingRunnableHolder
                // The pending runnable runs at most once per pass and is cleared afterwards; if
                // its run() throws, pending keeps its value.
                val r = j.pending
                r?.run()
                j.pending = null
            }

            // static method
            24 -> {
                ActivityTask.execute(target as ActivityTask)
            }

            25 -> {
                val credMgr = target as HandlerCacheWrapper
                try {
                    // At most one sample is taken from the retry queue per run.
                    val hostLogSource = (credMgr.sampleSource as MultiRoleHolder).pollRetryQueue()

                    if (hostLogSource != null) {
                        credMgr.processSample(hostLogSource)
                    }
                    // processRunnable is cleared and scheduleProcessing is called on every pass
                    // that does not throw, whether or not a sample was found.
                    credMgr.processRunnable = null
                    credMgr.scheduleProcessing()
                } catch (e: Exception) {
                    android
                        .util
                        .Log
                        .e(
                            "RetryBackend",
                            "processSampleRunnable() threw an unexpected exception: " + e.message,
                            e,
                        )
                }
            }

            26 -> {
                val invoker = target as TextInputController
                // pendingRunnable is cleared at the start, before any early return, so it is null
                // on every exit path.
                invoker.pendingRunnable = null
                val hostView = invoker.view
                val commands = invoker.commands

                // Another text editor holds focus: drop the queued commands.
                if (!hostView.isFocused) {
                    // If the host is unfocused but the focused view is null or not a text editor,
                    // the commands still run.
                    val focusedView0: View? = hostView.rootView.findFocus()
                    if (focusedView0 != null && focusedView0.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }

                val content = commands.content
                val size = commands.size
                // Both results start as null, meaning no change; the loop folds the queued
                // commands into at most one restart and one keyboard action.
                var isRestart: Boolean? =
                    null
                var showKeyboard: Boolean? = null

                for (index in 0 until size) {
                    // Each entry of content below size is taken as a TextInputCommand; size is
                    // read once, before the loop.
                    val command = content[index] as TextInputCommand
                    when (command.ordinal) {
                        // Ordinal 0 sets both results to true and ordinal 1 sets both to false; a
                        // later command of either kind overrides earlier ones.
                        0 -> {
                            isRestart = true
                            showKeyboard = isRestart
                        }
                        1 -> {
                            isRestart = false
                            showKeyboard = isRestart
                        }
                        // Ordinals 2 and 3 only set showKeyboard, to true for ShowKeyboard, and
                        // are ignored once an ordinal-1 command has set isRestart to false.
                        // Example: ShowKeyboard, then ordinal 1, then ShowKeyboard ends with
                        // isRestart false and showKeyboard false.
                        2, 3 -> {
                            if (isRestart != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The queue is cleared before the input method is touched.
                commands.clear()

                val view = invoker.inputMethod
                // With isRestart true, input is restarted before the keyboard is shown.
                if (isRestart == true) {
                    (view.imm.value as InputMethodManager).restartInput(view.hostView as View)
                }

                // A null showKeyboard leaves the keyboard as it is.
                if (showKeyboard != null) {
                    val listener =
                        view.keyboardHolder.controller as
                            SoftKeyboardController

                    if (showKeyboard) {
                        listener.show()
                    } else {
                        listener.hide()
                    }
                }

                // With isRestart false, the keyboard is hidden first and input is restarted
                // afterwards.
                if (isRestart == false) {
                    (view.imm.value as InputMethodManager).restartInput(view.hostView as View)
                }
            }

            27 -> {
                (
                    target
                        as
                        v_2
                    ).j(
                    MsgType.start,
                )
            }

            else -> {
                // Every id outside 0 to 27, negative ones included, lands here and treats target
                // as an NdkCrashHandler.
                val crashHandler = target as
                    NdkCrashHandler
                // When the directory check fails, nothing runs, not even cleanUp.
                if (FileUtils.existsSafe(crashHandler.directory, crashHandler.logger)) {
                    try {
                        // cachedJson is filled from jsonProvider before any file is read.
                        crashHandler.cachedJson =
                            (
                                crashHandler.jsonProvider
                                    as
                                    JsonProvider
                                ).invoke() as
                                q
                        val listFiles =
                            FileUtils.listFilesSafe(
                                crashHandler.directory,
                                crashHandler.logger,
                            )
                        if (listFiles != null) {
                            // Only the file named crash_log is parsed; if it cannot be read as
                            // text, crashLog is set to null rather than keeping an older value.
                            for (file in listFiles) {
                                if (file.name == "crash_log") {
                                    val readText =
                                        FileUtils.readTextSafe(
                                            file,
                                            TextEncodings.DEFAULT,
                                            crashHandler.logger,
                                        )
                                    crashHandler.crashLog = if (readText ==
                                        null
                                    ) {
                                        null
                                    } else {
                                        (
                                            crashHandler.crashLogParser
                                                as
                                                ModelParser
                                        ).parse(readText) as
                                            NdkCrashLog
                                    }
                                }
                            }
                        }
                    } catch (securityException: SecurityException) {
                        // A SecurityException from any step is reported at level 5 with the
                        // exception attached; other exceptions propagate, and cleanUp runs in the
                        // finally either way.
                        LoggerDefaults.reportListWithDefaults(
                            crashHandler.logger,
                            5,
                            CollectionUtils.listOfAll(LogSource.MAINTAINER, LogSource.TELEMETRY),
                            CrashLogMessages.SECURITY_ERROR,
                            securityException,
                            null,
                            48,
                        )
                    } finally {
                        crashHandler.cleanUp()
                    }
                }
            }
        }
    }
}
