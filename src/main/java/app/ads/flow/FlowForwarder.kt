/*
 * Routes every value emitted by a collected flow to one of many handlers, chosen by the integer
 * kind fixed at construction. The handlers compute live latency and DASH producer reference
 * offsets, react to cast state, drive search, apply track selection, control account polling and
 * update queue contents. The sender field holds the object a handler acts on, and each branch
 * casts it to the type that kind expects. A kind and sender that do not match fail with
 * ClassCastException at the first emission, not at construction. The forwarder keeps no state
 * between emissions, and any kind outside 0 to 28 dispatches RefreshAction through a
 * StoreNotifier.
 */
package app.ads.flow

import account.AccountStatusViewModel
import app.account.AccountViewModel
import ads.AdController
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.platform.F0_2
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import cast.CastState
import castcontrol.CastController
import castcontrol.TrackChangeRequest
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import dash.LatencyAdaptationSet
import dash.LatencyRepresentation
import app.playback.events.AdDiscardedEvent
import app.playback.events.DvrWindowExceededEvent
import app.playback.events.PeriodChanged
import app.playback.events.RetryPlaybackAttempt
import app.playback.events.Warning
import ids.PeriodId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.launch
import logging.Logger
import media.windowFor
import monitoring.CurrentPeriod
import monitoring.PeriodTracker
import monitoring.ProducerReferenceEntry
import preferences.PlaybackPreferences
import queue.QueueStore
import refresh.RefreshTrigger
import retry.RetryEventForwarder
import search.SearchViewModel
import selection.CastTrackSync
import selection.PreferredTrackSelector
import selection.SelectedTrackHolder
import store.LatencyChangedAction
import store.ProducerTimeOffsetChangedAction
import store.RefreshAction
import store.SelectTrackAction
import store.availableTracks
import sync.StoreNotifier
import tasks.ApplyTrackTask
import analytics.payloads.PeriodInfo
import toggle.ToggleCollector
import tracks.Track
import tracks.TrackList
import types.EventType
import types.WarningCategory
import units.Seconds

// One collector shared by many flows; `kind` selects what is done with each emitted value.
@Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class FlowForwarder(val kind: Int, val sender: Any?) : FlowCollector<Any?> {

    /**
     * Builds a kind 13 forwarder, so each emitted Track? is written straight to
     * holder.selectedTrack.
     */
    constructor(holder: SelectedTrackHolder, trackList: TrackList) : this(13, holder)

    /**
     * Builds a kind 3 forwarder: each value is re-sent to the channel, where send suspends until
     * the value is accepted and throws if the channel is closed.
     */
    constructor(channel: SendChannel<Any?>) : this(3, channel)

    /**
     * Kind 1 handler, which ignores the emitted value. The monitor is refreshed before the check
     * so the exceeded test sees the updated window, and DvrWindowExceededEvent is published only
     * when that check is true.
     */
    suspend fun runOnce() {
        val monitor = sender as DvrWindowMonitor
        monitor.refresh()
        if (monitor.isWindowExceeded()) {
            monitor.eventBus.publish(DvrWindowExceededEvent())
        }
        monitor.isWindowExceeded()
    }

    /**
     * Kind 4 handler; catching ClosedSendChannelException keeps a closed receiving side from
     * ending the upstream collection with an exception.
     */
    suspend fun sendItem(batchEvent: B3.X_2<*>) {
        try {
            (sender as B3.e1_2<*>).a.send(batchEvent)
        } catch (e: ClosedSendChannelException) {
            // the receiving side is closed; the event is dropped
        }
    }

    /**
     * Kind 26 handler. A change of auth method between the stored and incoming user, including
     * login (null to a method) and logout (a method to null), evicts the RMC client's HTTP cache.
     * Eviction failures are only logged, and the state updates below still run.
     */
    suspend fun onUserChanged(user: User?) {
        val viewModel = sender as AccountViewModel
        val mode = user?.authMethod
        val previous = viewModel.authMethod
        // Example: previous SSO and incoming user null gives null != SSO, so the cache is evicted;
        // two users with the same method leave it untouched.
        if (previous != mode) {
            Logger.log("AccountViewModel", "Changement de mode de connexion détecté (" + previous + " -> " + mode + "), nettoyage du cache.")
            val client = viewModel.repository.services().rmcClient()
            val transport = client.transport
            try {
                transport.httpCache.evictAll()
            } catch (e: Exception) {
                Log.e("RmcClient", "Failed to evict cache", e)
            }
        }
        // Stored only after the comparison, so the next emission is compared against this user's
        // method.
        viewModel.authMethod = mode
        viewModel.user.value = user
        viewModel.isLoggedIn.value = user != null
        // A null user yields a null method, which never equals SSO, so isSso becomes false on
        // logout.
        viewModel.isSso.value = user?.authMethod == AuthMethod.SSO
        if (user != null) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.fetchUserInfos()
            }
        } else {
            viewModel.repository.accountDetails.publish(null)
        }
    }

    /**
     * Kind 2 handler: the value is emitted to the shared flow first, suspending per its buffer
     * policy, and only then passed on to the second receiver.
     */
    suspend fun forwardIndexed(indexed: IndexedValue<*>) {
        val cached = sender as B3.h_2<*>
        (cached.c as MutableSharedFlow<Any?>).emit(indexed)
        (cached.b as B1.d_2<Any?>).R(indexed)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: measures live latency in seconds from a sample's start time and playback
                // position.
                val sample = value as LatencySample
                val tracker = sender as LatencyTracker
                val offset = sample.clockOffsetMs
                // With a known clock offset, the monotonic elapsedRealtime plus that offset is
                // used as the current time; without one, the device wall clock is used.
                val now = if (offset != null) {
                    offset + SystemClock.elapsedRealtime()
                } else {
                    System.currentTimeMillis()
                }
                // Example: startTimeMs 1_000_000, positionMs 5_000, now 1_007_500 gives (1_007_500
                // - 1_005_000) / 1000.0 = 2.5 s.
                val latency = (now - (sample.startTimeMs + sample.positionMs)) / 1000.0
                tracker.latency = latency
                // The measured value is stored either way, but it is dispatched only when no
                // override is set; requireNotNull throws if the store has no player id.
                if (tracker.overrideLatency() == null) {
                    val store = tracker.store
                    val playerId = requireNotNull(store.state.playerId)
                    store.dispatcher.dispatch(LatencyChangedAction(playerId, latency))
                }
            }
            1 -> runOnce()
            2 -> forwardIndexed(value as IndexedValue<*>)
            3 -> (sender as SendChannel<Any?>).send(value)
            4 -> sendItem(value as B3.X_2<*>)
            5 -> (sender as Ph.h_2).k(value as Unit)
            6 -> {
                // Kind 6: runs only when the emitted period differs from the tracked one, and only
                // for a non-placeholder window whose manifest is a DashManifest.
                val period = value as PeriodInfo
                val tracker = sender as PeriodTracker
                if (period != tracker.current?.period) {
                    val timeline = tracker.player.currentTimeline
                    val sourceId = tracker.sourceId
                    val window = timeline.windowFor(sourceId)
                    if (!window.isPlaceholder) {
                        val manifest = window.manifest as? DashManifest
                        if (manifest != null) {
                            // getIndexOfPeriod returns -1 for a period not in the timeline;
                            // mapping it to null stops all further work for this emission.
                            val periodIndex = timeline.getIndexOfPeriod(period.uid).takeIf { it != -1 }
                            val indexInWindow = if (periodIndex != null) {
                                // The timeline index is absolute; subtracting the window's
                                // firstPeriodIndex gives the manifest's own index. Example: period
                                // index 7 with firstPeriodIndex 5 selects manifest period 2.
                                periodIndex - timeline.windowFor(sourceId).firstPeriodIndex
                            } else {
                                null
                            }
                            if (indexInWindow != null) {
                                val manifestPeriod = manifest.getPeriod(indexInWindow)
                                val calculator = tracker.offsetCalculator
                                // When the manifest has no availability start (TIME_UNSET), the
                                // offset step is skipped, but the period change below is still
                                // reported.
                                val availabilityStartMs = manifest.availabilityStartTimeMs.takeIf { it != C.TIME_UNSET }
                                if (availabilityStartMs != null) {
                                    val availabilityStart = availabilityStartMs / 1000.0
                                    val referenceId = manifest.j?.f
                                    val periodStart = manifestPeriod.startMs / 1000.0
                                    val adaptationSets = manifestPeriod.adaptationSets
                                    // Entries from adaptation sets pair the set's producer
                                    // reference time with its first representation's offset.
                                    // Microseconds are integer-divided to milliseconds and then
                                    // divided as double, so 12_345_678 µs becomes 12_345 ms and
                                    // then 12.345 s.
                                    val fromAdaptationSets = adaptationSets.filterIsInstance<LatencyAdaptationSet>().mapNotNull { set ->
                                        val referenceTime = set.producerReferenceTime
                                        if (referenceTime != null) {
                                            val representation = set.representations.firstOrNull()
                                            if (representation != null) {
                                                ProducerReferenceEntry(referenceTime, representation.presentationTimeOffsetUs / 1000L / 1000.0)
                                            } else {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                    }
                                    // Representations that carry their own producer reference time
                                    // add further entries; both lists are joined before selection.
                                    val representations = adaptationSets.flatMap { it.representations }
                                    val fromRepresentations = representations.mapNotNull { representation ->
                                        val referenceTime = (representation as? LatencyRepresentation)?.producerReferenceTime()
                                        if (referenceTime != null) {
                                            ProducerReferenceEntry(referenceTime, representation.presentationTimeOffsetUs / 1000L / 1000.0)
                                        } else {
                                            null
                                        }
                                    }
                                    val entries = fromAdaptationSets + fromRepresentations
                                    val eventSink = calculator.events
                                    // With a referenceId, the first entry with that id wins, and a
                                    // warning is sent if entries exist but none match. Without
                                    // one, only a single entry qualifies, and several entries send
                                    // a warning and yield null. No entries at all yields null
                                    // silently.
                                    val entry = if (referenceId != null) {
                                        val match = entries.firstOrNull { it.referenceTime.id == referenceId }
                                        if (!entries.isEmpty() && match == null) {
                                            eventSink.sendEvent(Warning(WarningCategory.General,
                                                "No ProducerReferenceTime found matching Latency@referenceId. Cannot calculate producer reference time offset.",
                                                null))
                                        }
                                        match
                                    } else {
                                        val single = entries.singleOrNull()
                                        if (!entries.isEmpty() && single == null) {
                                            eventSink.sendEvent(Warning(WarningCategory.General,
                                                "Multiple ProducerReferenceTime elements found but no Latency@referenceId specified. Cannot calculate producer reference time offset.",
                                                null))
                                        }
                                        single
                                    }
                                    val offset = if (entry != null) {
                                        val referenceTime = entry.referenceTime
                                        val wallClock = referenceTime.wallClockTimeMs / 1000.0
                                        // Example: availabilityStart 1000, wallClock 1100,
                                        // presentationTime 60, offset 10, periodStart 20 gives 60
                                        // - 10 + 20 = 70, then 1100 - 70 = 1030, then 1000 - 1030
                                        // = -30.
                                        Seconds(availabilityStart - (wallClock - (referenceTime.presentationTime - entry.presentationTimeOffset + periodStart)))
                                    } else {
                                        null
                                    }
                                    // Dispatched even when no entry was chosen, carrying a null
                                    // offset.
                                    calculator.store.dispatcher.dispatch(ProducerTimeOffsetChangedAction(calculator.playerId, offset))
                                }
                                val previous = tracker.current
                                // PeriodChanged is sent only when the manifest period has an id,
                                // but current is updated regardless, so a repeat of the same
                                // period is skipped next time.
                                val previousId = previous?.id?.let { PeriodId(it) }
                                val periodId = manifestPeriod.id
                                if (periodId != null) tracker.events.sendEvent(PeriodChanged(previousId, PeriodId(periodId)))
                                tracker.current = CurrentPeriod(period, periodId)
                            }
                        }
                    }
                }
            }
            7 -> (sender as C3.c_2<*>).d.value = value as B3.o_2
            8 -> {
                // Kind 8: a disconnect clears the device list, stops remote playback and resets
                // state; a connection starts remote playback; CONNECTING and NO_DEVICES_AVAILABLE
                // change nothing.
                val state = value as CastState
                val controller = sender as CastController
                when (state) {
                    CastState.NOT_CONNECTED -> {
                        controller.devices = emptyList()
                        controller.stopRemotePlayback()
                        controller.resetState()
                    }
                    CastState.CONNECTED -> controller.startRemotePlayback()
                    CastState.CONNECTING, CastState.NO_DEVICES_AVAILABLE -> {
                    }
                }
            }
            // Kind 9 re-sends each retry attempt as an event.
            9 -> (sender as RetryEventForwarder).events.sendEvent(value as RetryPlaybackAttempt)
            // Kind 10 ignores the value: each emission triggers exactly one refresh.
            10 -> (sender as RefreshTrigger).listener.onRefresh()
            11 -> (sender as i4.m_2).d = value
            12 -> {
                // Kind 12: the trimmed query is compared with the last query, so an input that
                // differs only in surrounding spaces does not start a new search.
                val query = (value as CharSequence).toString().trim()
                val viewModel = sender as SearchViewModel
                // The same query with non-empty results on screen is ignored, which avoids a
                // repeated search.
                if (query == viewModel.lastQuery) {
                    val items = viewModel.currentResults()?.items
                    if (items != null && !items.isEmpty()) {
                        return
                    }
                }
                val results = viewModel.results
                // An empty query with lastQuery already null and results shown means the default
                // content is on display, so nothing is done; otherwise results are cleared and the
                // default content is loaded.
                if (query.length == 0) {
                    if (viewModel.lastQuery == null) {
                        val items = viewModel.currentResults()?.items
                        if (items != null && !items.isEmpty()) {
                            return
                        }
                    }
                    results.value = null
                    viewModel.lastQuery = null
                    viewModel.loadDefaultContent()
                } else if (query.length < viewModel.minQueryLength) {
                    val items = viewModel.currentResults()?.items
                    if (items != null && !items.isEmpty()) {
                        results.value = null
                        viewModel.lastQuery = null
                    }
                } else {
                    viewModel.lastQuery = query
                    // The previous search job is cancelled before the new one is launched, so
                    // results from an older query are not awaited alongside it.
                    viewModel.searchJob?.cancel(null)
                    viewModel.searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.search(query)
                    }
                }
            }
            13 -> (sender as SelectedTrackHolder).selectedTrack = value as Track?
            14 -> {
                // Kind 14: the pair holds the current track and the playback preferences; nothing
                // happens without a preferred audio language.
                val pair = value as Pair<*, *>
                val current = pair.first as Track?
                val preferences = pair.second as PlaybackPreferences?
                val language = preferences?.audio?.language
                val selector = sender as PreferredTrackSelector
                // Acts when no track is current, or when the current track is supported but in
                // another language; an unsupported current track is left as is.
                if (language != null && (current == null || current.isSupported && current.language != language)) {
                    val store = selector.store
                    // Picks the first supported available track in the preferred language; with no
                    // such track, no selection is dispatched.
                    val match = store.state.availableTracks().firstOrNull {
                        val track = it as Track
                        track.isSupported && track.language == language
                    } as Track?
                    if (match == null) {
                        return
                    }
                    store.dispatcher.dispatch(SelectTrackAction(selector.playerId, match))
                }
            }
            15 -> {
                // Kind 15: null tracks and released bridges are ignored.
                val track = value as Track?
                val sync = sender as CastTrackSync
                if (track != null) {
                    val trackId = track.id
                    val bridge = sync.bridge as castcontrol.CastTrackBridge
                    if (!bridge.released) {
                        val request = TrackChangeRequest()
                        val task = ApplyTrackTask(bridge, request, trackId)
                        // On the main thread the task runs inline; elsewhere it is posted to the
                        // main handler, and with no handler the task does not run.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            task.run()
                        } else {
                            bridge.mainHandler?.post(task)
                        }
                    }
                }
            }
            // the channel does not accept nulls, so they travel as a placeholder
            16 -> (sender as ProducerScope<Any?>).channel.send(value ?: NULL)
            17 -> {
                val store = sender as S1.L_2<*>
                if (store.h.a() !is S1.X_2<*>) {
                    S1.L_2.e(store, true)
                }
            }
            18 -> (sender as i4.r_2).w()
            19 -> {
                val info = value as CursorAnchorInfo
                val session = (sender as Ci.S_2).g as i4.r_2
                session.t().updateCursorAnchorInfo(session.b as View, info)
            }
            20 -> (sender as V.a0_2).X_3.value = false
            21 -> (sender as i4.i_2).e = value
            22 -> {
                val interaction = value as C.k_2
                // Kind 22: o_2 and b_2 interactions are added, while p_2, n_2, c_2 and a remove
                // the interaction stored in their a field.
                val interactions = sender as q0.q<C.k_2>
                when (interaction) {
                    is C.o_2 -> interactions.add(interaction)
                    is C.p_2 -> interactions.remove(interaction.a)
                    is C.n_2 -> interactions.remove(interaction.a)
                    is C.b_2 -> interactions.add(interaction)
                    is C.c_2 -> interactions.remove(interaction.a)
                    is C.a -> interactions.remove(interaction.a)
                }
            }
            23 -> {
                // Any Number is converted to Float first, so Int and Double emissions are both
                // accepted.
                val floatValue = (value as Number).toFloat()
                (sender as F0_2).a.f(floatValue)
            }
            // Kind 24: once a cast session is connecting or connected, an ad found at the current
            // position is marked inactive, stopped, and reported with AdDiscardedEvent; other
            // states change nothing.
            24 -> {
                when (value as CastState) {
                    CastState.CONNECTING, CastState.CONNECTED -> {
                        val adController = sender as AdController
                        if (adController.findAd(adController.currentPosition) != null) {
                            adController.isAdActive = false
                            adController.stopAd()
                            adController.eventBus.publish(AdDiscardedEvent(EventType.AdDiscarded,
                                "Discarding current ad because a cast session is started. Ad playback is not supported during casting."))
                        }
                    }
                    else -> {
                    }
                }
            }
            // Kind 25 passes each Boolean to the toggle collector.
            25 -> (sender as ToggleCollector).onToggle(value as Boolean)
            26 -> onUserChanged(value as User?)
            // Kind 27: polling starts only when both flags are false and polling is enabled;
            // either flag true cancels the polling job and then calls stopPolling.
            27 -> {
                val pair = value as Pair<*, *>
                val firstCondition = pair.first as Boolean
                val secondCondition = pair.second as Boolean
                val viewModel = sender as AccountStatusViewModel
                if (!firstCondition && !secondCondition) {
                    if (viewModel.isPollingEnabled) {
                        viewModel.startPolling(viewModel.pollingInterval)
                    }
                } else {
                    viewModel.pollingJob?.cancel(null)
                    viewModel.stopPolling()
                }
            }
            28 -> {
                // Kind 28: the compare-and-set loop retries until the stored list is replaced; the
                // value read is used only as the expected value, so the outcome is always that the
                // emitted list is stored.
                val list = value as List<*>
                val items = (sender as QueueStore).items
                do {
                    val current = items.value
                } while (!items.compareAndSet(current, list))
            }
            else -> (sender as StoreNotifier).dispatcher.dispatch(RefreshAction)
        }
    }
}
