/*
 * Depending on kind, either passes a timed event to an EventSink or builds one trigger sample
 * entry and submits it. Kinds 0 to 3 call the matching sink method with the captured value, time
 * and optional map. Any other kind reads the captures as session, time and reason, and reads the
 * argument as a SampleEvent: its factory makes the entry and its sink receives it. The entry gets
 * the time since the session began, flags taken from the reason, and, on detach or source change,
 * cached source data copied while holding the sampler state's lock.
 */
package app.callbacks

import android.util.Log
import config.LogConfig
import logging.LogLevel
import media.cache.DynamicSourceDataCache
import media.cache.SourceDataCache
import sampling.SampleEvent
import sampling.SampleType
import sampling.TriggerReason
import sampling.TriggerSession

// ═══════════════════════════════════════════════════════════════════════════════
// SAMPLE TRIGGER ACTIONS
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Consolidated sample trigger callback handling multiple execution modes.
 *
 * Handles:
 * - timed [EventSink] callbacks (kind 0 to 3)
 * - building and submitting a trigger sample (any other kind)
 *
 * Variables:
 *   [capture0] - time in milliseconds
 *   [capture1] - event value, or the [TriggerSession] for a trigger sample
 *   [capture2] - parameter map, or the [TriggerReason] for a trigger sample
 *   [kind] - execution mode
 */
class SampleTriggerAction(
    private val kind: Int, // 0=onStart, 1=onUpdate, 2=onEnd, 3=onError, else=trigger sample
    private val capture0: Long, // timeMillis
    private val capture1: Any?,
    private val capture2: Any?
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // For kinds 0 to 3, p1 must be an EventSink and capture2 a Map or null, or the cast
        // throws; each sink call takes the value first, then the time, then the map.
        when (kind) {
            0 -> {
                val handler = p1 as EventSink
                handler.onStart(capture1, capture0, capture2 as Map<String, Any>?)
            }
            1 -> {
                val handler = p1 as EventSink
                handler.onUpdate(capture1, capture0, capture2 as Map<String, Any>?)
            }
            2 -> {
                val handler = p1 as EventSink
                handler.onEnd(capture1, capture0, capture2 as Map<String, Any>?)
            }
            3 -> {
                val handler = p1 as EventSink
                handler.onError(capture1, capture0, capture2 as Map<String, Any>?)
            }
            else -> {
                // The casts fix what the default kind needs: a TriggerSession, a TriggerReason and
                // a SampleEvent argument; any other types throw ClassCastException.
                val session = capture1 as TriggerSession
                val timeMillis = capture0
                val source = capture2 as TriggerReason
                val sampler = p1 as SampleEvent

                // Time elapsed since the session was created
                val time = timeMillis - session.createdAt
                val message = "onTriggerSample ${session.type.label} ${sampler.sink.describe()}"
                // The message is built on every call but logged only when the configured level is
                // DEBUG.
                if (LogConfig.level == LogLevel.DEBUG) {
                    Log.d("e5.a", message)
                }
                val entry = sampler.factory.newEntry()

                // Worked example: createdAt 1000 and timeMillis 4500 give 3500, stored in
                // elapsedTime and, for a PLAY session, also in playTime.
                entry.triggerLabel = session.type.label
                entry.elapsedTime = time
                // Only START, PLAY, PAUSE and STOP copy the time into their own field; AD sets
                // adInsertion to 1 instead, and any other type adds nothing beyond label and
                // elapsed time.
                when (session.type) {
                    SampleType.START -> entry.startTime = time
                    SampleType.PLAY -> entry.playTime = time
                    SampleType.PAUSE -> entry.pauseTime = time
                    SampleType.STOP -> entry.stopTime = time
                    SampleType.AD -> {
                        entry.adInsertion = 1
                    }
                    else -> {}
                }
                // The window is copied from the session here; the end may be raised further down,
                // on detach or source change.
                entry.videoTimeStart = session.videoTimeStart
                entry.videoTimeEnd = session.videoTimeEnd

                // adInserted is set for an SSAI reason, or when the entry already has adInsertion
                // 2; the value 1 set for AD sessions does not set it on its own.
                if (source == TriggerReason.SSAI) {
                    entry.adInserted = true
                } else if (entry.adInsertion == 2) {
                    entry.adInserted = true
                }

                if (source == TriggerReason.PROGRAM_CHANGE) {
                    entry.programChanged = true
                }

                // Copy the cached source data when the source goes away or changes
                if (source == TriggerReason.DETACH || source == TriggerReason.SOURCE_CHANGE) {
                    val state = sampler.state
                    // Both caches are read under the state's lock, so any writer that locks the
                    // same object cannot change them partway through the copy.
                    synchronized(state) {
                        // With no cached source data, the URL, format and track fields keep
                        // whatever values the factory gave the entry.
                        val cache = state.sourceData as SourceDataCache?
                        if (cache != null) {
                            entry.mpdUrl = cache.mpdUrl
                            entry.m3u8Url = cache.m3u8Url
                            entry.progUrl = cache.progUrl
                            entry.isLive = cache.isLive
                            entry.isCasting = cache.isCasting
                            entry.castTech = cache.castTech
                            entry.videoDuration = cache.videoDuration

                            entry.videoPlaybackWidth = cache.videoPlaybackWidth
                            entry.videoPlaybackHeight = cache.videoPlaybackHeight
                            entry.videoBitrate = cache.videoBitrate
                            entry.audioBitrate = cache.audioBitrate

                            entry.streamFormat = cache.streamFormat
                            entry.videoCodec = cache.videoCodec
                            entry.audioCodec = cache.audioCodec

                            entry.subtitleEnabled = cache.subtitleEnabled
                            entry.subtitleLanguage = cache.subtitleLanguage
                            entry.audioLanguage = cache.audioLanguage
                        }

                        // This cast requires dynamicData to be non-null; a null value makes it
                        // throw.
                        val dynCache = state.dynamicData as DynamicSourceDataCache
                        val videoTimeEnd = dynCache.videoTimeEnd
                        // Only ever raises the end time: a cached 125000 replaces 120000, while
                        // 110000 or null leaves 120000 as it is.
                        if (videoTimeEnd != null && videoTimeEnd > entry.videoTimeEnd) {
                            entry.videoTimeEnd = videoTimeEnd
                        }
                    }
                }
                // The entry is submitted for every trigger sample, whatever the reason.
                sampler.sink.submit(entry)
            }
        }
    }
}
