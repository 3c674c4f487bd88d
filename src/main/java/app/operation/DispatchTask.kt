/*
 * Routes many unrelated callbacks through one class. Each entry point reads kind to pick a branch
 * and casts payload to the type that branch expects: caption and subtitle consumption, observer
 * removal, message forwarding, database work in execute, listener notification in invoke and list
 * mapping in combine. Kind and payload are fixed when the task is built. A task made for one
 * interface must therefore be called only through the matching method; a payload of another type
 * fails with ClassCastException at call time. The three database branches of execute each run in
 * one transaction, which commits only if every step returns normally.
 */
package app.operation

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.media3.common.PlaybackException
import app.analytics.SessionStats
import app.analytics.StatsCollector
import app.binding.BoundItemMapper
import app.builders.MetricsBuilder
import app.bytes.BufferConsumer
import app.bytes.ByteReader
import app.callbacks.Observer
import app.callbacks.TriConsumer
import app.captions.CaptionUtil
import app.captions.SampleOutput
import app.cursors.CursorFunction
import app.events.PlayerEvent
import app.flow.Combiner
import app.flow.ListMapper
import app.flow.ListOps
import app.guard.SynchronizedBlock
import app.listeners.ListenerEvent
import app.media.PlaybackInfo
import app.media.PlaybackListener
import app.media.PlaybackUpdate
import app.messaging.MessageBuffer
import app.payload.PayloadConsumer
import app.payload.PayloadReader
import app.player.PlayerError
import app.player.PlayerListener
import app.player.PlayerParameters
import app.playerimpl.PlayerImpl
import app.registry.Registry
import app.scheduling.StartupWorker
import app.scheduling.Uploader
import app.sei.SeiReader
import app.session.IndexedFunction
import app.storage.LocalEventStore
import app.subtitles.SubtitleUtil
import app.subtitles.TrackSink
import app.text.CueSet
import app.transport.DeliveryContext
import app.transport.DropReason
import app.transport.UploadMetrics
import app.userdata.UserDataReader

/**
 * One implementation shared by several callbacks; [kind] selects what each
 * call does with [payload].
 */
public class DispatchTask(public val kind: Int, public val payload: Any?) :
    PayloadConsumer,
    ListenerEvent<Any>,
    SynchronizedBlock,
    Combiner,
    BufferConsumer,
    PlayerEvent<Any> {

    /**
     * Kind 16 marks the task as a holder for a three-argument callback, which forward calls with
     * its arguments unchanged.
     */
    public constructor(callback: TriConsumer) : this(16, callback)

    public constructor(collector: StatsCollector?, payload: Any?, kind: Int) : this(kind, payload)

    /**
     * Fixes kind at 25 whatever the time argument is.
     */
    public constructor(collector: StatsCollector?, payload: Any?, time: Long) : this(25, payload)

    override fun consume(time: Long, buffer: ByteReader) {
        when (kind) {
            // Kind 7 takes outputs from an SeiReader payload, and every other kind expects a
            // UserDataReader. The outputs array must really be an array of SampleOutput, or the
            // array cast fails.
            7 -> CaptionUtil.consume(time, buffer, (payload as SeiReader).outputs as Array<SampleOutput>)
            else -> CaptionUtil.consumeAll(time, buffer, (payload as UserDataReader).outputs as Array<SampleOutput>)
        }
    }

    override fun consume(time: Long, reader: PayloadReader) {
        when (kind) {
            // Same split as the ByteReader overload, but keyed on kind 27 and passing TrackSink
            // arrays to SubtitleUtil.
            27 -> SubtitleUtil.consume(time, reader, (payload as SeiReader).outputs as Array<TrackSink>)
            else -> SubtitleUtil.consumeAll(time, reader, (payload as UserDataReader).outputs as Array<TrackSink>)
        }
    }

    /**
     * Removes the observer held in [payload] from the registry.
     */
    public fun unregister() {
        val observer = payload as Observer
        synchronized(Registry.lock) {
            // The read, removal and write-back all happen under Registry.lock, so two concurrent
            // unregister calls cannot overwrite each other's result.
            Registry.observers = Registry.observers - observer
        }
    }

    /**
     * Passes [buffer], [from] and [to] to the callback held in [payload].
     */
    public fun forward(buffer: MessageBuffer, from: String, to: String) {
        (payload as TriConsumer).accept(buffer, from, to)
    }

    override fun execute(): Any? {
        return when (kind) {
            9 -> {
                val store = payload as LocalEventStore
                val defaultSize = UploadMetrics.DEFAULT_SIZE
                // The builder and map start empty and are handed to CursorFunction with kind 12.
                // The cursor result is cast to UploadMetrics, so that function must produce one.
                val builder = MetricsBuilder(8)
                builder.header = null
                builder.entries = ArrayList<Any?>()
                builder.extra = null
                builder.name = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                // If readCursor throws, setTransactionSuccessful is skipped and the endTransaction
                // in finally rolls the transaction back.
                val metrics = try {
                    val result = LocalEventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        CursorFunction(store, map, builder, 12),
                    ) as UploadMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }

            10 -> {
                val store = payload as LocalEventStore
                // Events older than this are dropped
                val cutoff = store.clock.time() - store.config.maxAge
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                val deleted = try {
                    // The count query and the delete share the same args, so both use one cutoff.
                    // For example, a clock time of 1,000,000 and a maxAge of 600,000 give a cutoff
                    // of 400,000, and only rows with timestamp_ms below 400,000 are counted and
                    // removed.
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args,
                    )
                    try {
                        // Each row pairs a transport_name with its count. The count is reported as
                        // MESSAGE_TOO_OLD before the rows themselves are deleted.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recordDropped
                        // throws.
                        cursor.close()
                    }
                    val result = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Holds the number of rows the delete removed, which is zero when no event was
                // older than the cutoff.
                deleted
            }

            11 -> {
                val store = (payload as Uploader).store as LocalEventStore
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping last_metrics_upload_ms share
                    // one transaction, so either both changes land or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val worker = payload as StartupWorker
                // Each delivery context the store returns is passed to the worker's scheduler with
                // 1 and false. Nothing is scheduled when the store returns none.
                for (context in (worker.store as LocalEventStore).loadContexts(IndexedFunction(15)) as Iterable<DeliveryContext>) {
                    worker.scheduler.schedule(context, 1, false)
                }
                null
            }
        }
    }

    /**
     * Kinds 0, 1 and 2 expect a PlayerListener, kinds 18 to 21 a PlaybackListener, and kinds 23
     * and 24 a SessionStats. A listener of any other type fails the cast.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            // Kinds 0 and 20 read state from their payload when invoke runs, so each listener sees
            // the value at notification time rather than at task construction.
            0 -> {
                (listener as PlayerListener).onChanged((payload as PlayerHolder).state.value)
            }

            1 -> {
                (listener as PlayerListener).onParameters(payload as PlayerParameters)
            }

            2 -> {
                (listener as PlayerListener).onError(payload as PlayerError)
            }

            18 -> {
                (listener as PlaybackListener).onPlaybackInfo(payload as PlaybackInfo)
            }

            19 -> {
                (listener as PlaybackListener).onCues(payload as CueSet)
            }

            20 -> {
                (listener as PlaybackListener).onPlaybackInfo((payload as PlayerImpl).state.playbackInfo)
            }

            21 -> {
                (listener as PlaybackListener).onPlaybackUpdate(payload as PlaybackUpdate)
            }

            23 -> {
                (listener as SessionStats).error = payload as PlaybackException
            }

            24 -> {
                // Both counters accumulate. With 5 dropped and 3 skipped already recorded, a
                // payload of 2 dropped and 1 skipped gives totals of 7 and 4.
                val stats = listener as SessionStats
                val dropped = stats.droppedFrames
                val counters = payload as FrameCounters
                stats.droppedFrames = dropped + counters.dropped
                stats.skippedFrames += counters.skipped
            }

            else -> {
                listener as SessionStats
            }
        }
    }

    override fun combine(first: Any?, second: Any?): Any? {
        // second must be a List, because the Collection cast is followed by a List cast. first is
        // bound into the item mapping through BoundItemMapper.
        val collection = second as Collection<*>
        val mapper = payload as ListMapper
        val list = collection as List<*>
        val itemMapper = mapper.itemMapper
        return ListOps.transform(list, BoundItemMapper(itemMapper, first))
    }
}
