/*
 * Adapts one object to many listener, loader, reader and factory interfaces, picking behaviour
 * from an integer tag fixed at construction and an untyped target holding the object for that
 * role. The secondary constructors each pair a tag with a matching target, such as an event
 * database, a player, a latch or a flag array built from configuration. Each interface method
 * casts target to the type its role needs and hands the work to it, so data goes from the caller,
 * through the cast, into the wrapped object. Callers must only use the methods that fit the
 * adapter's tag, because any other call fails on its cast.
 */
package app.player.bridge

import android.content.ClipData
import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.compose.ui.node.LayoutNode
import app.support.MultiplexAdapter
import app.util.CoreUtils
import analytics.JsonProvider
import analytics.TimeUtils
import assetfetch.AssetFontLoader
import assetfetch.FontLoaderBase
import backend.CacheFetcher
import device.CacheResult
import bandwidth.BandwidthMeterOptions
import bandwidth.BandwidthMeterType
import values.EventBuffer
import build.BuildInfo
import cachedata.BackendConfig
import cachedata.CacheDataSource
import app.fn.Transformer
import checks.ErrorReporter
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.material.behavior.SwipeDismissBehavior
import config.CacheConfig
import config.CacheTier
import configsource.ConfigSource
import collections.CoroutineJob
import datasource.MediaSource
import datasource.TrackSelectorSource
import decoding.RecordDecoder
import app.di2.AppComponent
import json.decoding.Component
import app.di2.ComponentHost
import json.decoding.HandlerBase
import json.decoding.HostComponent
import app.di2.ServiceComponentImpl
import app.di2.SessionComponent
import download.DownloadType
import enums.IntEnums
import eventdb.ClearEventsTask
import eventdb.EventDatabase
import eventdb.EventInsertTask
import eventdb.EventRecord
import eventdb.EventSelector
import eventdb.EventSettings
import eventdb.TraceEventSelector
import app.dto.serializers.LogEvent
import app.dto.serializers.TraceEvent
import fragments.FragmentHost
import fragments.ViewBinder
import app.shared.MultiRoleHolder
import imageheader.ClientInterceptor
import inputconn.InputConnectionHelper
import loader.AssetLoaderFactory
import loader.DataLoadListener
import loader.DataSourceFactory
import loader.LoaderRequest
import loader.ResourceLoader
import mainthread.MainThreadCacheResult
import nodes.DepthComparator
import nodes.DepthSortedSet
import player.events.PlayerImpl
import pools.BufferModule
import media.session.ByteArrayPool
import progress.ProgressListener
import app.core.ProxyHolder
import renderers.DefaultTrackRenderer
import request.RequestContext
import sdk.SharedState
import app.pagecache.PageCache
import streamloader.BufferedLoader
import tasks.ErrorListener
import tasks.EventHandler
import tasks.ResultListener
import tasks.SessionHolder
import tracks.SourceController
import tracks.TrackRenderer
import viewcommands.MeasureCallback
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Both constructor properties are public and target is mutable, so the object behind a role can be
 * swapped after construction, but each method still casts it to one fixed type.
 */
class TaggedAdapter(@JvmField val tag: Int, @JvmField var target: Any?) : SourceController, DataLoadListener, ResourceLoader, ClientInterceptor, ProgressListener, PageCache, EventHandler, ResultListener, ErrorListener, HandlerBase, AdHolder, ViewBinder, MeasureCallback {
    constructor(tag: Int, flag: Boolean) : this(tag, null)
    constructor(player: PlayerImpl) : this(3, player)
    constructor(config: BackendConfig, eventDatabase: EventDatabase) : this(12, eventDatabase) {
        // The store's retention and capacity come from the backend config before the adapter uses
        // the database for reads or writes.
        eventDatabase.settings = EventSettings(config.retention, config.capacity)
    }

    constructor(initial: Boolean) : this(24, AtomicBoolean(initial))

    /** Reads each trace rule's enabled flag under both its original and its lower-case key. */
    constructor(source: ConfigSource) : this(17, null) {
        // The flag array has one slot per rule value, and each slot is addressed by
        // IntEnums.ordinal, not by the raw rule number.
        val rules = IntEnums.values(10)
        target = BooleanArray(rules.size)
        for (i in rules) {
            val ruleName = when (i) {
                1 -> "ResourceNameRule"
                2 -> "URLAsResourceNameRule"
                3 -> "Status404Rule"
                4 -> "Status404Decorator"
                5 -> "DBStatementRule"
                6 -> "ForceManualDropTagInterceptor"
                7 -> "ForceManualKeepTagInterceptor"
                8 -> "PeerServiceTagInterceptor"
                9 -> "ServiceNameTagInterceptor"
                10 -> "ServletContextTagInterceptor"
                else -> throw NullPointerException()
            }
            val key = "trace.${ruleName}.enabled"
            val enabledByDefault = true

            val aliases = arrayOf<String>()
            // Only rule 8 is off unless configured; every other rule defaults to on.
            val defaultValue = when (i) {
                8 -> false
                1, 2, 3, 4, 5, 6, 7, 9, 10 -> enabledByDefault
                else -> throw NullPointerException()
            }
            val properties = source.properties
            val enabled = properties.getBoolean(key, defaultValue, *aliases)
            // The same rule is read a second time under its lower-cased name, with no aliases, so
            // both spellings of the key are honoured.
            val enabled2 = properties.getBoolean("trace.${ruleName.lowercase()}.enabled", defaultValue)
            // A rule that defaults to on stays on only if neither key turns it off, and a rule
            // that defaults to off is turned on by either key. For example, rule 8 becomes enabled
            // when only "trace.peerservicetaginterceptor.enabled" is true, while rule 3 is
            // disabled when either of its keys is false.
            if (if (defaultValue) enabled && enabled2 else enabled || enabled2) {
                (target as BooleanArray)[IntEnums.ordinal(i)] = true
            }
        }
    }

    constructor(kind: Int) : this(kind, null) {
        // Kind 14 gives a one-count latch, so a single call to release, onCompleted or onError
        // frees its waiters. Kinds not listed here get a MultiplexAdapter.
        target = when (kind) {
            5 -> DepthSortedSet(DepthComparator.INSTANCE)
            11 -> AtomicInteger(0)
            14 -> CountDownLatch(1)
            22 -> EventBuffer()
            else -> MultiplexAdapter(28)
        }
    }

    constructor(meterType: BandwidthMeterType, options: BandwidthMeterOptions) : this(26, meterType)

    override fun createLoaderFactory(request: LoaderRequest): DataSourceFactory = when (tag) {
        // Tag 2 serves data from the asset manager and passes this adapter in as the third
        // argument; every other tag buffers through the MultiplexAdapter held in target.
        2 -> AssetLoaderFactory(0, target as AssetManager, this)
        else -> BufferedLoader(target as MultiplexAdapter)
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int = (readByte().toInt() shl 8) or readByte().toInt()

    override fun onCommitContent(contentInfo: MultiplexAdapter, flags: Int, options: Bundle?): Boolean {
        var extras = options
        val helper = target as InputConnectionHelper
        // Bit 1 asks for read permission on the content URI before it is passed on.
        if ((flags and 1) != 0) {
            try {
                ((contentInfo.target as TaggedAdapter).target as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                e.toString()
                return false
            }
            val info = ((contentInfo.target as TaggedAdapter).target as InputContentInfo)
            // The caller's bundle is copied instead of changed, so the added content info never
            // leaks into the options object that was passed in.
            extras = (if (extras == null) Bundle()
            else Bundle(extras))
            extras.putParcelable("EXTRA_INPUT_CONTENT_INFO", info)
        }
        val callback = helper.callback
        // The clip holds the content's description and its content URI as a single item. The
        // description, link URI and final extras below are read too, but the method returns false
        // on every path.
        val clip = ClipData(
            ((contentInfo.target as TaggedAdapter).target as InputContentInfo).description,
            ClipData.Item(((contentInfo.target as TaggedAdapter).target as InputContentInfo).contentUri)
        )
        val wrapper = contentInfo.target as TaggedAdapter
        val description = (wrapper.target as InputContentInfo).description
        val linkUri = (wrapper.target as InputContentInfo).linkUri
        var finalExtras = extras
        if (finalExtras == null) {
            finalExtras = Bundle.EMPTY
        }
        return false
    }

    override fun buildRenderers(): Array<TrackRenderer> = arrayOf<TrackRenderer>(this.target as DefaultTrackRenderer)

    override fun getMediaTrackSource(dataType: Int): TrackSelectorSource {
        val source = this.target as MediaSource
        // A source that is not a Transformer ignores dataType and builds its default selector.
        if (source !is Transformer) {
            return source.createDefault()
        }
        return (source as Transformer).createForType(
            when (dataType) {
                // Codes 0 and 1, and any code not listed, map to Unknown; only 3 and 10001 to
                // 10003 pick a specific download type.
                0 -> DownloadType.Unknown
                1 -> DownloadType.Unknown
                3 -> DownloadType.KeyHlsAes
                10001 -> DownloadType.MediaVideo
                10002 -> DownloadType.MediaAudio
                10003 -> DownloadType.MediaSubtitles
                else -> DownloadType.Unknown
            }
        )
    }

    @Throws(IOException::class)
    override fun readByte(): Short = (target as InputStream).read().let { c ->
        if (c == -1) {
            throw EndOfFileException()
        } else {
            c.toShort()
        }
    }

    @Throws(IOException::class)
    override fun skipBytes(total: Long): Long {
        // A negative count skips nothing and reports 0.
        if (total < 0) {
            return 0
        }
        var byteCount = total
        while (byteCount > 0) {
            val skip = (target as InputStream).skip(byteCount)
            // InputStream.skip may return 0 without being at the end, so one byte is read to tell
            // a stalled stream from an exhausted one.
            if (skip <= 0L) {
                if ((target as InputStream).read() == -1) {
                    break
                }
                byteCount--
            } else {
                byteCount -= skip
            }
        }
        // Gives the number of bytes actually passed over. Asking for 10 on a stream with 4 bytes
        // left returns 4 once read reports -1.
        return total - byteCount
    }

    override fun release() = (target as CountDownLatch).countDown()

    override fun clear() {
        // Deleting events runs inside a database transaction, so a failure leaves the store
        // unchanged.
        CoreUtils.runInTransaction((target as EventDatabase).database, ClearEventsTask.INSTANCE)
    }

    /** Returns the next stored event, skipping records that cannot be decoded. */
    override fun getPage(): LogEvent? {
        val selector = EventSelector.INSTANCE
        val decoder = RecordDecoder(17)
        while (true) {
            // A null record means the store has nothing more to give, and this ends the loop with
            // a null result.
            val record = selector.invoke(target as EventDatabase) as EventRecord?
            val event: Any?
            if (record == null) {
                event = null
            } else {
                event = decoder.invoke(record)
                if (event == null) {
                    continue
                }
            }
            return event as LogEvent?
        }
    }

    override fun setPage(event: LogEvent) {
        val json = JsonProvider.json.encodeToString(LogEvent.Companion.serializer(), event)
        // The stored record keeps the event's time and id beside its JSON form, so rows can be
        // chosen without decoding them.
        val record = EventRecord(event.time, event.id, json)
        val eventDatabase = target as EventDatabase
        // Log events pass 0 as the task's last argument and trace events pass 1, which keeps the
        // two kinds apart in the same store.
        CoreUtils.runInTransaction(eventDatabase.database, EventInsertTask(eventDatabase, record, 0))
    }

    override fun onCompleted(result: Any?) {
        when (tag) {
            // Tag 13 wraps another adapter whose target is a SessionHolder, and completing its
            // task is the signal; the result itself is not used.
            13 -> {
                val unit = result as Void?
                ((target as TaggedAdapter).target as SessionHolder).task.complete()
            }
            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

    /** Returns the next stored trace event, skipping records that cannot be decoded. */
    override fun getMetadata(): TraceEvent? {
        val selector = TraceEventSelector.INSTANCE
        val decoder = RecordDecoder(16)
        while (true) {
            // Works like getPage but with the trace selector and decoder 16, so log and trace
            // events are read apart.
            val record = selector.invoke(target as EventDatabase) as EventRecord?
            val event: Any?
            if (record == null) {
                event = null
            } else {
                event = decoder.invoke(record)
                if (event == null) {
                    continue
                }
            }
            return event as TraceEvent?
        }
    }

    override fun setMetadata(event: TraceEvent) {
        val json = JsonProvider.json.encodeToString(TraceEvent.Companion.serializer(), event)
        val record = EventRecord(event.time, event.id, json)
        val eventDatabase = target as EventDatabase
        CoreUtils.runInTransaction(eventDatabase.database, EventInsertTask(eventDatabase, record, 1))
    }

    override fun toString(): String = when (tag) {
        5 -> (target as DepthSortedSet).toString()
        // Tag 25 adds the fragment held in target to the default description.
        25 -> super.toString() + "{fragment=${target as FragmentHost}}"
        else -> super.toString()
    }

    override fun onError(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun create(request: RequestContext): Component = when (tag) {
        // Every call builds fresh pools and buffer modules, so components made by separate calls
        // share none of them.
        19 -> SessionComponent(target as AppComponent, ByteArrayPool(), BufferModule(3), ByteArrayPool(), request)
        20 -> HostComponent(target as ComponentHost, ByteArrayPool(), request)
        else -> ServiceComponentImpl(target as ComponentHost, BufferModule(0), request)
    }

    override fun slideOutView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // In right-to-left layout the start edge is on the right, so start-to-end in RTL and
            // end-to-start in LTR both slide left. A view 300 pixels wide, in LTR with
            // end-to-start, moves by -300.
            val direction = if (((behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) && isRtl)
                || ((behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) && !isRtl)) {
                -view.width
            } else {
                view.width
            }
            view.offsetLeftAndRight(direction)
            // The view is hidden at once, with no animation, after being moved its full width off
            // its place.
            view.alpha = 0.0f
            return true
        }
        return false
    }

    fun addDepthSorted(node: LayoutNode) {
        if (!node.isAttached) {
            // An unattached node is reported but still added, so the report does not block the
            // insert.
            ErrorReporter.report("DepthSortedSet.add called on an unattached node")
        }
        (target as DepthSortedSet).add(node)
    }

    fun removeDepthSorted(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            ErrorReporter.report("DepthSortedSet.remove called on an unattached node")
        }

        // The report for an unattached node does not stop removal; the set's result tells whether
        // the node was present.
        return (target as DepthSortedSet).remove(node)
    }

    override fun createFontLoader(manager: AssetManager, path: String): FontLoaderBase = AssetFontLoader(manager, path, 1)

    companion object {
        @JvmStatic
        fun bitmovinVersion(): String = "${BuildInfo.BITMOVIN}-${SharedState.version.value as String}"
    }

    fun getPlaybackTime(): Long = (target as PlayerImpl).let {
        // The player's current time goes through TimeUtils.toMillis, so the result is in
        // milliseconds.
        TimeUtils.toMillis(it.currentTime)
    }

    /**
     * Long-term configs are backed by the event store; short-term ones are
     * wrapped to run on the main thread.
     */
    fun createCacheLoader(config: CacheConfig, context: Context, job: CoroutineJob): CacheResult {
        var cacheFetcher: CacheFetcher = MultiRoleHolder(config, context)
        // Long-term configs route the fetcher through a ProxyHolder backed by this adapter's page
        // cache.
        cacheFetcher = if (config.tier == CacheTier.LONG_TERM) {
            ProxyHolder(17, cacheFetcher, target as PageCache)
        } else {
            cacheFetcher
        }

        val cacheFetcher2 = CacheDataSource(job, cacheFetcher, target as PageCache)
        // Only short-term results are handed to the main looper, and any tier other than long-term
        // or short-term gets the plain data source with neither wrapper.
        return if (config.tier == CacheTier.SHORT_TERM) {
            MainThreadCacheResult(cacheFetcher2, Handler(context.mainLooper))
        } else {
            cacheFetcher2
        }
    }
}
