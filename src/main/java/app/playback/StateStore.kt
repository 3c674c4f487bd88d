/*
 * Keeps player state objects in a registry keyed by their exact runtime class plus an optional ID,
 * and applies player events to them. States are published once, then fetched by class and ID
 * (optionally or as a requirement) and removed. All access to the map goes through a fair
 * read-write lock. dispatch sends actions to the registered PlayerReducer, playback-wide events to
 * the PlayerSnapshot, and per-source events to the PlaybackState published under the event's
 * sourceId, each by atomically updating one of that object's state flows. After that, every effect
 * the event returns is dispatched recursively in order.
 */
package app.playback

import app.playback2.PlayState
import kotlinx.coroutines.flow.update
import media.ads.factory.PlaybackMetadata
import player.selection.AudioSelection
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.reflect.KClass

class StateStore : PlayerDispatcher {
    /**
     * Fair mode grants the lock to waiting threads in roughly arrival order. The lock is
     * reentrant, so createSession and closeSession can call openSession while already holding it;
     * a writer may take the read lock, but a reader can never upgrade to the write lock.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * Each key pairs a class with an ID, which may be null, so one class can hold several states
     * under different IDs. Only this map is guarded by the lock; the stored states' flows are
     * updated outside it.
     */
    private val states: LinkedHashMap<StoreRegistration, PlayerStateBase> = LinkedHashMap()

    override fun <T : PlayerStateBase> openSession(type: KClass<T>, id: String?): T? {
        val readLock = lock.readLock()
        readLock.withLock {
            // The key uses the class exactly as given, so a state is found only under the runtime
            // class it was published with, not under a supertype or interface of it; no match
            // returns null.
            return states[StoreRegistration(type, id)] as? T
        }
    }

    override fun <T : PlayerStateBase> createSession(type: KClass<T>, id: String?): T {
        val readLock = lock.readLock()
        readLock.withLock {
            // Same lookup as openSession, but a missing state is an error instead of null.
            return (openSession(type, id) ?: throw IllegalStateException("No state for ${type.simpleName} with ID $id is registered."))
        }
    }

    override fun closeSession(type: KClass<out PlayerStateBase>, id: String?) {
        lock.write {
            // A missing class or ID is silently ignored rather than reported.
            if (openSession(type, id) != null) {
                states.remove(StoreRegistration(type, id))
            }
        }

    }

    override fun publish(state: PlayerStateBase) {
        // The state's name becomes its ID, so two states of the same class need distinct names.
        val id = state.name
        lock.write {
            val key = StoreRegistration(state::class, id)
            // Publishing never replaces: a second state with the same class and name throws, and
            // the first stays registered until closeSession removes it.
            if (states.containsKey(key)) {
                throw IllegalStateException("A state of ${state::class.simpleName} with ID $id is already registered.")
            }
            states[key] = state
        }
    }

    /**
     * Runs on the caller's thread without holding the lock for the whole event; each lookup locks
     * only briefly, and a flow update retries its lambda until its compare-and-set succeeds, so
     * these lambdas may run more than once.
     */
    override fun dispatch(event: PlayerEvent) {
        // Branches are tried in order, so an event that is a PlayerAction goes only to the
        // reducer, even if it also extends another event type. When the target state is missing,
        // the event changes nothing, but its effects are still dispatched below.
        when (event) {
            is PlayerAction -> {
                // Found only if a PlayerReducer was published with a null name.
                openSession(PlayerReducer::class, null)?.reduce(event)
            }

            is PlayerEventBase -> {
                // Found only if the snapshot was published with a null name.
                val snapshot: PlayerSnapshot? = openSession(PlayerSnapshot::class, null)
                if (snapshot != null) {
                    when (event) {
                        is AddSourceId -> snapshot.playbackState.state.update {
                            it.toMutableList().apply {
                                // A null index appends; otherwise the ID is inserted at that
                                // position, e.g. [a, b] with index 0 and c gives [c, a, b]. An
                                // index beyond the list size throws, and duplicate IDs are not
                                // rejected.
                                if (event.index != null) add(event.index, event.sourceId) else add(event.sourceId)
                            }.toList()
                        }

                        is RemoveSourceId -> snapshot.playbackState.state.update {
                            // Removes only the first matching entry and leaves the active source
                            // ID unchanged, even if it was the one removed.
                            it - event.sourceId
                        }

                        is SetActiveSourceId -> {
                            // Throws IllegalArgumentException unless the ID was added first, so
                            // AddSourceId must come before this.
                            require(event.sourceId in snapshot.playbackState.state.value) { "Active source ID is not part of registered sources" }
                            snapshot.sourceState.state.update { event.sourceId }
                        }

                        is UpdatePlayback -> {
                            val current = snapshot.phaseState.state.value
                            val newPlayback = event.playback
                            // The new play state is only applied if it may follow the current one
                            val isTransition = when (event.playback) {
                                // Any state may return to Initial, but no other state may follow
                                // itself, so for example Play while already in Play is dropped.
                                PlayState.Initial -> true
                                PlayState.Paused -> current == PlayState.Play || current == PlayState.Playing || current == PlayState.Stalled
                                // Play is accepted from Initial, Paused or Finished but not from
                                // Stalled, and Paused cannot go straight to Playing.
                                PlayState.Play -> current == PlayState.Initial || current == PlayState.Paused || current == PlayState.Finished
                                PlayState.Playing -> current == PlayState.Play || current == PlayState.Stalled
                                PlayState.Stalled -> current == PlayState.Play || current == PlayState.Playing
                                PlayState.Finished -> current == PlayState.Play || current == PlayState.Playing
                            }
                            if (isTransition) {
                                snapshot.phaseState.state.update { newPlayback }
                            }
                            // Checked after the transition, so the error survives only while the
                            // resulting state is Paused: current Paused with a rejected Finished
                            // keeps it, while an accepted Play clears it. A rejected update from a
                            // state other than Paused still clears it.
                            if (snapshot.phaseState.state.value != PlayState.Paused) {
                                snapshot.errorState.state.update { null }
                            }
                        }

                        is SetPlaybackSuppressed -> {
                            // The reason stays until an UpdatePlayback leaves the phase at
                            // something other than Paused.
                            snapshot.errorState.state.update { event.reason }
                        }

                        is SetPlayheadMode -> {
                            snapshot.trackStateRef.state.update { event.playheadMode }
                        }

                        is SetPlaybackState -> {
                            snapshot.playback.state.update { event.playbackState }
                        }

                        is ResumePlayback -> {
                            // Nothing in this dispatcher sets this flag back to false.
                            snapshot.sourceRef.state.update { true }
                        }

                        is SetPlaybackVideoQuality -> {
                            snapshot.ownerState.state.update { event.quality }
                        }

                        is SetPlaybackAudioQuality -> {
                            snapshot.mediaState.state.update { event.quality }
                        }

                        is SetPlaybackTime -> {
                            snapshot.progressState.state.update { event.playbackTime }
                        }

                        is SetActiveAdBreak -> {
                            snapshot.flagState.state.update { event.activeAdBreak }
                        }

                        is ReleaseDecoderOnAdBreak -> {
                            // As with ResumePlayback, nothing here resets this flag to false.
                            snapshot.timelineRef.state.update { true }
                        }
                    }
                }
            }

            is NamedPlayerEvent -> {
                // event.sourceId is the source ID, so events for a source that is not published are
                // ignored.
                val sourceState = openSession(PlaybackState::class, event.sourceId)
                if (sourceState != null) {
                    when (event) {
                        is UpdateAvailableVideoQualities -> sourceState.volumeState.state.update {
                            val periodId = event.periodId
                            val qualities = event.qualities
                            // Merges per period: an entry for the same periodId is replaced and
                            // entries for other periods are kept, e.g. {p1: A} plus p2 gives {p1:
                            // A, p2: B}, and a later p1 update replaces A.
                            it + (periodId to qualities)
                        }

                        is SetSideLoadedSubtitleTracks -> sourceState.muteState.state.update {
                            event.tracks
                        }

                        is UpdateManifestSubtitleTracks -> sourceState.speedState.state.update {
                            val periodId = event.periodId
                            val tracks = event.tracks
                            // Same replace-or-add merge by periodId as the video qualities.
                            it + (periodId to tracks)
                        }

                        is UpdateAvailableAudio -> sourceState.trackState.state.update {
                            val periodId = event.periodId
                            val tracks = event.tracks
                            // Same replace-or-add merge by periodId, so one period's tracks never
                            // disturb another's.
                            it + (periodId to tracks)
                        }

                        is SetRetryPlaybackAttempt -> sourceState.viewportState.state.update {
                            event.retry
                        }

                        is SetPreferredAudioQuality -> sourceState.adState.state.update {
                            event.quality
                        }

                        is SetPreferredAudioTrack -> sourceState.chapterState.state.update {
                            event.track
                        }

                        is UpdateSelectedAudio -> sourceState.audioSelectionState.state.update {
                            val track = event.track
                            val quality = event.quality
                            val isQualityAutoSelected = event.isQualityAutoSelected
                            // When no track is given, the quality and the auto-selected flag are
                            // discarded.
                            val audioSelection = if (track != null) {
                                AudioSelection(
                                    track,
                                    quality,
                                    isQualityAutoSelected,
                                )
                            } else {
                                null
                            }
                            // A missing track stores null for that period instead of removing the
                            // key.
                            it + (event.periodId to audioSelection)
                        }

                        is SetRemoteSelectedAudioTrack -> sourceState.drmState.state.update {
                            event.track
                        }

                        is SetSelectedSubtitleTrack -> sourceState.metadataState.state.update {
                            event.subtitleTrack
                        }

                        is SetRemoteSelectedSubtitleTrack -> sourceState.networkState.state.update {
                            event.subtitleTrack
                        }

                        is SetActivePeriodId -> sourceState.durationState.state.update {
                            event.periodUid
                        }

                        is SetVideoDownloadQuality -> sourceState.periodState.state.update {
                            event.downloadQuality
                        }

                        is SetAudioDownloadQuality -> sourceState.sessionState.state.update {
                            event.downloadQuality
                        }

                        is SetBufferedAudioRange -> sourceState.errorDetailState.state.update {
                            event.bufferedRange
                        }

                        is SetBufferedVideoRange -> sourceState.timelineState.state.update {
                            event.bufferedRange
                        }

                        is SetSelectedVideoQuality -> sourceState.bandwidthState.state.update {
                            event.videoQuality
                        }

                        is SetTargetLatency -> sourceState.renditionState.state.update {
                            // Only the target latency changes; the other three fields are copied
                            // from the current value.
                            PlaybackMetadata(event.targetLatency, it.catchupConfig, it.fallbackConfig, it.latencyTolerance)
                        }

                        is SetLoadingState -> {
                            sourceState.playerStatus.state.update {
                                event.loadingState
                            }
                        }

                        is SetWindowInformation -> sourceState.contentState.state.update {
                            event.windowInformation
                        }

                        is SetProducerReferenceTimeInfo -> sourceState.lifecycleState.state.update {
                            event.producerReferenceTimeInfo
                        }
                    }
                }

            }
        }

        // Effects run depth-first after the event's own update, each with its own effects before
        // the next one; an effect that is not a PlayerEvent throws ClassCastException.
        for (action in event.getEffects()) {
            dispatch(action as PlayerEvent)
        }
    }
}
