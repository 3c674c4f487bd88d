/*
 * Bundles many small, unrelated adapters into one class: an integer kind, fixed by the
 * constructor, picks the role, and the two untyped fields primary and secondary hold the objects
 * that role works on. Each constructor sets kind and fills the fields in its role's order. Each
 * method casts the fields back to the types its role expects, so calling a method meant for
 * another role fails at its first cast. onResponse, onFailure and toString branch on kind because
 * two roles share those members. All state lives in the two fields and the objects they point to.
 * The wake-lock, safe-key and pending-failure code locks on the holder or on those objects before
 * touching them.
 */
package app.core

import analytics.AnalyticsModule
import analytics.ItemAction
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.Surface
import android.webkit.WebView
import androidx.compose.foundation.MutatePriority
import androidx.work.impl.WorkDatabase_Impl
import bitmaps.BitmapRecycler
import buffers.ByteArrays
import buffers.ByteReader
import buffers.ClockAdjuster
import cache.CacheKey
import cache.ResourceWriter
import cache.WriteOptions
import callbacks.SuccessWrapper
import calls.HttpCall
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import common.FeatureTasks
import common.HttpResult
import common.ResponseCallback
import completion.CompletionSource
import config.Settings
import core.SharedHandle
import datasource.ContextSource
import datasource.Source
import datasource.SourceFactory
import decoder.CryptoInfoHolder
import digest.DigestHolder
import dispatch.CallbackRunnable
import edits.TextChange
import encoders.BitmapResourceWrapper
import encoders.BitmapWriter
import encoding.Serializer
import extractor.SeekInput
import extractor.SeekResult
import extractor.TimestampLocator
import factories.Component
import factories.ComponentFactory
import factories.Config
import factories.Registry
import gestures.DragBlock
import gestures.Draggable
import handlers.EventResultHandler
import holders.Suppliers
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import keys.ModelKeyer
import logging.Logger
import mapping.ModelMapper
import mapping.TypeKeyer
import app.ads.fallback.CodecAdapter
import metadata.QualifiedName
import metadata.QualifiedNameTable
import metadata.StringTable
import models.Owner
import mpeg.StartCodes
import names.NameLookup
import names.Preconditions
import platform.SdkCore
import playback.DecoderStats
import pools.PoolFactory
import providers.SerializerProvider
import ps.ScrReader
import records.Record
import relay.FrameRenderedRelay
import replay.ReplayListener
import requests.CallInfo
import requests.EventSender
import requests.FailureCallback
import requests.SuccessCallback
import requests.TrackingSender
import resources.Resource
import rpc.Errors
import rpc.ParsedResponse
import rpc.RemoteCall
import rpc.ResultCallback
import scopes.Scope
import serializers.SerializerCache
import serializers.SerializerCacheEntry
import serializers.SerializerCacheRef
import serializers.SerializerClassCache
import serializers.TypeKeyWrapper
import shared.ReplayTask
import shared.RetryPolicy
import shared.TaskListener
import tracking.Event
import tracking.TrackingEvent
import upstream.HttpSourceFactory
import util.BoundedCache
import util.Hex
import vectors.ObjectVector
import video.FrameProcessor
import video.FrameRenderListener
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedList
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared holder whose [kind] selects the role it plays; [primary] and [secondary]
 * hold the state that role works on.
 */
class ProxyHolder : CodecAdapter, TaskListener, ResponseCallback, ResourceWriter, ReplayListener,
    ComponentFactory, EventSender, TrackingSender, Draggable, SerializerCache, ModelKeyer, NameLookup,
    DidomiCallable, SourceFactory, TimestampLocator {
    /**
     * Role selector, fixed at construction. onResponse, onFailure and toString branch on it, and
     * every other method assumes the fields match the role it serves.
     */
    @JvmField
    val kind: Int
    /**
     * First role object, whose type depends on kind; methods cast it with no check, so a wrong
     * type fails at the cast.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second role object, cast the same way. For the wake-lock role it starts null and later holds
     * the wake lock that updateWakeLock creates lazily.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores the values exactly as given, so the caller must pass objects of the types the chosen
     * role's methods will cast to, such as a FailureCallback in primary and a SuccessCallback in
     * secondary for the non-4 branches of onFailure and onResponse.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds fresh containers for roles that need no outside objects; any kind not listed gets two
     * synchronized weak-key maps, which failPending snapshots under their own locks.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                // Kind 8, used by getSafeKey: a key cache sized 1000 in primary and a pool in
                // secondary that getSafeKey borrows digest holders from.
                primary = BoundedCache(1000L)
                secondary = PoolFactory.create(10, Suppliers(29))
            }
            15 -> {
                // Kind 15: primary keeps registered analytics modules in insertion order, and
                // secondary is the IO-dispatcher scope that launchForModules starts coroutines on.
                primary = LinkedHashMap<Any?, Any?>()
                secondary = CoroutineScope(Dispatchers.IO)
            }
            16 -> {
                // Kind 16: both fields point to the same immutable empty list.
                primary = Collections.EMPTY_LIST
                secondary = primary
            }
            19 -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                // Weak keys let entries disappear once nothing else holds the key; the
                // synchronized wrappers give failPending a lock to copy under.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
        }
    }

    /**
     * primary maps indices to short names, and secondary supplies each entry's kind and parent
     * index, which traverseIds follows.
     */
    constructor(strings: StringTable, qualifiedNames: QualifiedNameTable) {
        this.kind = 23
        this.primary = strings
        this.secondary = qualifiedNames
    }

    /**
     * write() looks up features on this SDK core; settings is only stored.
     */
    constructor(sdkCore: SdkCore, settings: Settings) {
        this.kind = 21
        this.primary = sdkCore
        this.secondary = settings
    }

    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = EntityAdapter(database, 3)
    }

    constructor(function: Function1<*, *>) {
        this.kind = 5
        this.primary = function
        this.secondary = ConcurrentHashMap<Class<*>, Any?>()
    }

    /**
     * Change-list role: primary holds changes already applied and secondary holds the list
     * trackChange appends to. Copying reads only the source's primary, so the source's secondary
     * list is not carried over.
     */
    constructor(source: ProxyHolder?) {
        this.kind = 14
        this.primary = ObjectVector(0, arrayOfNulls<TextChange>(16))
        this.secondary = ObjectVector(0, arrayOfNulls<TextChange>(16))
        if (source != null) {
            val changes = source.primary as ObjectVector?
            if (changes != null) {
                val content = changes.content
                val size = changes.size
                for (i in 0 until size) {
                    // Each entry is copied into a new TextChange, so in-place edits to one list's
                    // entries never show in the other's.
                    val change = content[i] as TextChange
                    (this.primary as ObjectVector).add(
                        TextChange(change.preStart, change.preEnd, change.originalStart, change.originalEnd)
                    )
                }
            }
        }
    }

    /**
     * The ByteReader is reused by every searchForTimestamp call and rewrapped by onSeekFinished,
     * so this role is not meant for concurrent searches.
     */
    constructor(adjuster: ClockAdjuster) {
        this.kind = 28
        this.primary = adjuster
        this.secondary = ByteReader()
    }

    /**
     * Codec-adapter role: nearly every MediaCodec method below forwards to primary, and the
     * optional handle tracks loudness registration.
     */
    constructor(codec: MediaCodec, handle: SharedHandle?) {
        this.kind = 1
        this.primary = codec
        this.secondary = handle
        // On API 35 and up the codec joins the loudness controller. When a controller exists and
        // addMediaCodec returns false, the codec is not recorded in handle.codecs.
        if (Build.VERSION.SDK_INT >= 35 && handle != null) {
            val controller = handle.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                // checkState fails if the codec was already in the set, so one codec may be
                // registered only once per handle.
                Preconditions.checkState((handle.codecs as HashSet<MediaCodec>).add(codec))
            }
        }
    }

    /**
     * secondary starts as an empty per-class cache that get() fills on demand.
     */
    constructor(provider: SerializerProvider) {
        this.kind = 20
        this.primary = provider
        this.secondary = SerializerClassCache()
    }

    /**
     * Kind 26 keeps the application context and an HTTP source factory for createSource. Every
     * other kind keeps the context as given and leaves secondary null, which is the start state
     * updateWakeLock expects.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> {
                val factory = HttpSourceFactory(1)
                this.primary = context.applicationContext
                this.secondary = factory
            }
            else -> this.primary = context
        }
    }

    /**
     * The callback goes to primary and the call to secondary, the order onResponse and onFailure
     * cast them back in.
     */
    constructor(call: RemoteCall, callback: ResultCallback) {
        this.kind = 4
        this.secondary = call
        this.primary = callback
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        this.kind = 27
        this.primary = cryptoInfo
        // A pattern object with zero counts is created once and kept alongside the crypto info.
        this.secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * The policy goes to secondary and the event bus to primary, the reverse of the parameter
     * order.
     */
    constructor(policy: RetryPolicy, retryEventBus: RetryEventBus) {
        this.kind = 2
        this.secondary = policy
        this.primary = retryEventBus
    }

    /**
     * primary stays null for this role.
     */
    constructor(processor: FrameProcessor) {
        this.kind = 6
        this.secondary = processor
    }

    constructor(state: androidx.compose.material.q) {
        this.kind = 18
        this.secondary = state
        // primary is derived from the state once here, and drag later passes it to each block.
        this.primary = androidx.compose.material.p_2(0, state)
    }

    companion object {
        @JvmStatic
        fun updateWakeLock(holder: ProxyHolder, wake: Boolean, stayAwake: Boolean) {
            synchronized(holder) {
                if (wake && holder.secondary == null) {
                    // checkSelfPermission returns 0 when the permission is granted. Without it
                    // nothing is stored, so a later call tries creation again.
                    if ((holder.primary as Context).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        Logger.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback"
                        )
                        return
                    }
                    val powerManager = (holder.primary as Context).getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        Logger.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    // Level 1 is a partial wake lock, which keeps the CPU running while the screen
                    // may turn off.
                    val wakeLock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    holder.secondary = wakeLock
                    // Because the lock is not reference counted, one release undoes any number of
                    // earlier acquires, and repeated updates with wake and stayAwake true do not
                    // stack.
                    wakeLock.setReferenceCounted(false)
                }
                // Returns when wake is false and no lock exists yet, because there is nothing to
                // release. For example, wake true with stayAwake false creates the lock and
                // releases it at once.
                val wakeLock = holder.secondary as PowerManager.WakeLock? ?: return
                if (wake && stayAwake) {
                    wakeLock.acquire()
                } else {
                    wakeLock.release()
                }
            }
        }

        @JvmStatic
        fun dispatchItem(holder: ProxyHolder, item: Any) {
            holder.launchForModules(ItemAction(0, item))
        }
    }

    override fun key(model: Any): String? {
        // A null from the mapper ends the lookup with null, and the keyer is never consulted.
        val mapped = (primary as ModelMapper).map(model) ?: return null
        return (secondary as TypeKeyer).key(mapped)
    }

    override fun create(name: String, owner: Owner, scope: Scope): Component {
        return Component(primary as Registry, secondary as Config, name, scope, owner)
    }

    override fun write(record: Record) {
        // Submits the record only when the session-replay feature is registered with the SDK core;
        // otherwise the record is dropped without any error.
        val feature = (primary as SdkCore).getFeature("session-replay")
        if (feature != null) {
            FeatureTasks.submit(feature, ReplayTask(6, record, this))
        }
    }

    override fun setOnFrameRenderedListener(listener: FrameRenderListener, handler: Handler) {
        // The relay carries this holder along with the listener, so frame-rendered events from the
        // codec are delivered together with this adapter.
        val relay = FrameRenderedRelay(this, listener, 3)
        (primary as MediaCodec).setOnFrameRenderedListener(relay, handler)
    }

    override fun getString(index: Int): String {
        return (primary as StringTable).strings.get(index) as String
    }

    override fun send(event: Event) {
        sendWithCallbacks(event, null, null)
    }

    override suspend fun drag(block: DragBlock) {
        (secondary as androidx.compose.material.q).a(MutatePriority.UserInput) {
            block.invoke(primary)
        }
    }

    override fun isLocalClassName(index: Int): Boolean {
        // Uses only the third element of traverseIds, which is true when any entry on the parent
        // chain has the local-class kind.
        return traverseIds(index).third
    }

    override fun subscribeToVendorParameters(names: ArrayList<String>) {
        (primary as MediaCodec).subscribeToVendorParameters(names)
    }

    override fun sendWithCallbacks(event: Event, onSuccess: SuccessCallback?, onFailure: FailureCallback?) {
        // Wrappers are built even when the callbacks are null, so the shared handle always
        // receives non-null objects. trackWithCallbacks builds the same pair with different tags.
        val success = SuccessWrapper(onSuccess, 0)
        val handler = EventResultHandler(event, this, onFailure, 4)
        (primary as SharedHandle).sendWithCallbacks(event, success, handler)
    }

    override fun unsubscribeFromVendorParameters(names: ArrayList<String>) {
        (primary as MediaCodec).unsubscribeFromVendorParameters(names)
    }

    /**
     * Appends to secondary a change that maps a post-edit range back to the original text. offset
     * is the shift left by the last recorded change. A new change takes its original start from
     * preStart minus offset and keeps the range length. A passed-in change is widened to cover the
     * new range and then grown by delta.
     */
    fun trackChange(change: TextChange?, preStart: Int, preEnd: Int, delta: Int) {
        var current = change
        val changes = secondary as ObjectVector
        var size = changes.size
        val offset: Int
        if (size == 0) {
            offset = 0
        } else {
            if (size == 0) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            size--
            val last = changes.content[size] as TextChange
            // Example: last entry preEnd 10 and originalEnd 7 give an offset of 3.
            // trackChange(null, 12, 15, 2) then records original 9 to 12 and post-edit 12 to 17.
            offset = last.preEnd - last.originalEnd
        }
        if (current == null) {
            val originalStart = preStart - offset
            current = TextChange(preStart, preEnd + delta, originalStart, preEnd - preStart + originalStart)
        } else {
            if (current.preStart > preStart) {
                current.preStart = preStart
                current.originalStart = preStart
            }
            val end = current.preEnd
            if (preEnd > end) {
                // When the end grows, the old shift between preEnd and originalEnd is kept. For
                // example, preEnd 8 and originalEnd 6 extended to 10 give originalEnd 8, and
                // adding delta comes after that.
                val originalDelta = end - current.originalEnd
                current.preEnd = preEnd
                current.originalEnd = preEnd - originalDelta
            }
            current.preEnd += delta
        }
        changes.add(current)
    }

    /**
     * Clears only the applied list in primary; the pending list in secondary is left untouched.
     */
    fun clearChanges() {
        (primary as ObjectVector).clear()
    }

    fun dispatchDisabled(counters: DecoderStats) {
        synchronized(counters) {}
        // Posts the report to primary's handler when one is set; with a null handler the counters
        // are not delivered at all.
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(CallbackRunnable(this, counters, 1))
        }
    }

    /**
     * Memoizes the function per class. It computes outside any lock, so two threads may both call
     * the function for one key, but putIfAbsent keeps the first stored value and both callers
     * return that one. ConcurrentHashMap rejects null values, so the function must not return
     * null.
     */
    fun getOrCompute(key: Class<*>): Any? {
        val cache = secondary as ConcurrentHashMap<Class<*>, Any?>
        val cached = cache.get(key)
        if (cached == null) {
            val computed = (primary as Function1<Class<*>, Any?>).invoke(key)
            val previous = cache.putIfAbsent(key, computed)
            if (previous == null) {
                return computed
            }
            return previous
        }
        return cached
    }

    /**
     * Returns a cached hex string for the key, or builds one by feeding the key into a pooled
     * message digest and hex-encoding the digest bytes. The digest holder goes back to the pool in
     * finally, even when hashing throws.
     */
    fun getSafeKey(key: CacheKey): String? {
        var safeKey: String?
        synchronized(primary as BoundedCache) {
            safeKey = (primary as BoundedCache).get(key) as String?
        }
        if (safeKey == null) {
            val holder = (secondary as SharedHandle).acquire() as DigestHolder
            try {
                key.updateDiskCacheKey(holder.messageDigest)
                val bytes = holder.messageDigest.digest()
                // hex-encode the digest into the shared character buffer
                val chars = Hex.hexBuffer
                // The hex buffer is shared, so filling it and copying it into a String both happen
                // under its lock. The whole array becomes the key, so the buffer must hold exactly
                // two characters per digest byte.
                synchronized(chars) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = Hex.hexDigits
                        // High nibble first. For example, byte 0xAB is -85 as an Int; masking with
                        // 0xff gives 171, and ushr 4 gives digit index 10. value and 0xf then
                        // gives index 11.
                        chars[index] = digits[(value and 0xff) ushr 4]
                        chars[index + 1] = digits[value and 0xf]
                    }
                    safeKey = String(chars)
                }
            } finally {
                (secondary as SharedHandle).release(holder)
            }
        }
        // The put also runs on a cache hit, so a key that was found is stored again under the same
        // lock before it is returned.
        synchronized(primary as BoundedCache) {
            (primary as BoundedCache).put(key, safeKey)
            return safeKey
        }
    }

    /**
     * Modules are keyed by their concrete class, so registering a second instance of a class that
     * is already registered throws.
     */
    fun register(module: AnalyticsModule) {
        val modules = primary as MutableMap<Class<*>, AnalyticsModule>
        if (modules.containsKey(module.javaClass)) {
            throw IllegalStateException(
                "An analytics module of class ${module.javaClass.name} has already been registered"
            )
        }
        modules.put(module.javaClass, module)
    }

    /**
     * Each call starts its own coroutine on secondary's IO scope. The modules are read from
     * primary when that coroutine runs, not when the call is made, and for kind 15 they come in
     * registration order.
     */
    fun launchForModules(function: Function1<*, *>) {
        (secondary as CoroutineScope).launch {
            val action = function as Function1<Any?, Any?>
            for (module in (primary as Map<*, *>).values) {
                action.invoke(module)
            }
        }
    }

    /**
     * Walks from index up through parentIndex until it reaches -1, adding each name to the front
     * so the lists come out root first. Ordinal 0 adds a class segment, 1 adds a package segment,
     * and 2 adds a class segment and marks the result local. The parent chain must end at -1, or
     * the loop never stops.
     */
    fun traverseIds(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageSegments = LinkedList<String>()
        val classSegments = LinkedList<String>()
        var local = false
        var current = index
        while (current != -1) {
            val name = (secondary as QualifiedNameTable).names.get(current) as QualifiedName
            val shortName = (primary as StringTable).strings.get(name.shortName) as String
            // Every entry on the chain must have a kind; `!!` throws on a null one.
            val nameKind = name.kind!!
            when (nameKind.ordinal) {
                0 -> classSegments.addFirst(shortName)
                1 -> packageSegments.addFirst(shortName)
                2 -> {
                    classSegments.addFirst(shortName)
                    local = true
                }
            }
            current = name.parentIndex
        }
        return Triple(packageSegments, classSegments, local)
    }

    fun failPending(forceAll: Boolean, status: Status) {
        // Both maps are copied under their own locks, and the sources are failed outside those
        // locks, so a completion callback can touch the maps without concurrent modification.
        val results = synchronized(primary as Map<*, *>) {
            HashMap<Any?, Any?>(primary as Map<*, *>)
        }
        val callbacks = synchronized(secondary as Map<*, *>) {
            HashMap<Any?, Any?>(secondary as Map<*, *>)
        }
        for ((key, value) in results) {
            // With forceAll false, only entries whose Boolean value is true are failed; each
            // failure wraps the given status in an ApiException.
            if (forceAll || value as Boolean) {
                (key as CompletionSource).trySetException(ApiException(status))
            }
        }
        for ((key, value) in callbacks) {
            if (!forceAll && !(value as Boolean)) {
                continue
            }
            (key as CompletionSource).trySetException(ApiException(status))
        }
    }

    fun hideWebView() {
        (primary as WebView).visibility = 4
    }

    override fun createSource(): Source {
        // A new upstream source is created for each call and wrapped together with the stored
        // context.
        val upstream = (secondary as SourceFactory).createSource()
        val context = primary as Context
        return ContextSource(context, upstream)
    }

    override fun queueSecureInputBuffer(index: Int, info: CryptoInfoHolder, presentationTimeUs: Long, flags: Int) {
        val cryptoInfo = info.frameworkCryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    /**
     * On API 30 through 32 the codec is stopped before release. If stop throws, the codec is still
     * unregistered on API 35 and up and then released before the error is rethrown. On success the
     * same unregister-then-release steps run after the try.
     */
    override fun release() {
        val handle = secondary as SharedHandle?
        val codec = primary as MediaCodec
        val sdk: Int
        try {
            sdk = Build.VERSION.SDK_INT
            if (sdk >= 30 && sdk < 33) {
                codec.stop()
            }
        } catch (e: Throwable) {
            if (Build.VERSION.SDK_INT >= 35 && handle != null) {
                handle.unregisterCodec(codec)
            }
            codec.release()
            throw e
        }
        if (sdk >= 35 && handle != null) {
            handle.unregisterCodec(codec)
        }
        codec.release()
    }

    override fun call() {
        // Resumes the waiting coroutine in secondary with a failure, so the suspended caller
        // throws the RuntimeException after this logs the error.
        Log.e("DidomiInitializer", "Error while initializing the Didomi SDK", null)
        val failure = Result.failure<Unit>(RuntimeException("Didomi SDK initialization failed"))
        (secondary as Continuation<Unit>).resumeWith(failure)
    }

    override fun setParameters(bundle: Bundle) {
        (primary as MediaCodec).setParameters(bundle)
    }

    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun discardOutputBuffer(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun onSeekFinished() {
        // Rewraps the reusable reader around the shared array, so the next searchForTimestamp call
        // starts without data left from the last one.
        val data = ByteArrays.RESET_DATA
        val buffer = secondary as ByteReader
        buffer.wrap(data.size, data)
    }

    override fun getOutputFormat(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun dequeueInputBufferIndex(): Int {
        // A timeout of 0 returns at once, with a negative value when no input buffer is free.
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Loops past -3, the buffers-changed code, so callers see only a buffer index or one of the
     * other codec status codes.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            index = (primary as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (index == -3)
        return index
    }

    override fun renderOutputBuffer(renderTimeNs: Long, index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    override fun setVideoScalingMode(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    /**
     * Kind 4 parses the response and hands the result to the callback. A parse error is routed to
     * the callback's onFailure instead. Exceptions thrown by the callbacks are printed and
     * swallowed unless throwIfFatal rethrows them. Other kinds only run the optional success
     * callback in secondary.
     */
    override fun onResponse(call: HttpCall, response: HttpResult) {
        when (kind) {
            4 -> {
                val callback = primary as ResultCallback
                val remoteCall = secondary as RemoteCall
                val parsed: ParsedResponse
                try {
                    parsed = remoteCall.parseResponse(response)
                } catch (e: Throwable) {
                    Errors.throwIfFatal(e)
                    try {
                        callback.onFailure(remoteCall, e)
                        return
                    } catch (t: Throwable) {
                        Errors.throwIfFatal(t)
                        t.printStackTrace()
                        return
                    }
                }
                try {
                    callback.onResponse(remoteCall, parsed)
                } catch (e: Throwable) {
                    Errors.throwIfFatal(e)
                    e.printStackTrace()
                }
            }
            else -> {
                val onSuccess = secondary as SuccessCallback?
                if (onSuccess != null) {
                    onSuccess.onSuccess()
                }
            }
        }
    }

    override fun track(event: TrackingEvent) {
        trackWithCallbacks(event, null, null)
    }

    /**
     * Two-level cache: the per-class entry is soft-referenced and rebuilt empty if the reference
     * was cleared, with double-checked creation under cacheRef's lock. Inside the entry, results
     * are keyed by the wrapped type-argument list.
     */
    override fun get(key: KClass<Any>, types: ArrayList<KType>): Result<Serializer?> {
        val cacheRef = (secondary as SerializerClassCache).get(key.java) as SerializerCacheRef
        var entry: Any? = cacheRef.softReference.get()
        if (entry == null) {
            synchronized(cacheRef) {
                entry = cacheRef.softReference.get()
                if (entry == null) {
                    entry = SerializerCacheEntry()
                    cacheRef.softReference = SoftReference(entry)
                }
            }
        }
        val cacheEntry = entry as SerializerCacheEntry
        val wrappedTypes = types.map { TypeKeyWrapper(it) }
        val serializers = cacheEntry.serializers as ConcurrentHashMap<Any, Result<Serializer?>>
        var result = serializers.get(wrappedTypes)
        if (result == null) {
            // runCatching stores failures too, so a provider that throws for a type list is not
            // asked again while the entry lives; putIfAbsent keeps the first result when threads
            // race.
            val computed = runCatching { (primary as SerializerProvider).invoke(key, types) as Serializer? }
            result = serializers.putIfAbsent(wrappedTypes, computed) ?: computed
        }
        return result
    }

    override fun toString(): String {
        when (kind) {
            // Prints the applied list as original range to post-edit range, for example
            // ChangeList(changes=[(0,2)->(0,3), (5,5)->(6,8)]).
            14 -> {
                val builder = StringBuilder("ChangeList(changes=[")
                val changes = primary as ObjectVector
                val content = changes.content
                val size = changes.size
                for (i in 0 until size) {
                    val change = content[i] as TextChange
                    builder.append(
                        "(" + change.originalStart + "," + change.originalEnd + ")->(" +
                            change.preStart + "," + change.preEnd + ")"
                    )
                    if (i < (primary as ObjectVector).size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append("])").toString()
            }
            else -> return super.toString()
        }
    }

    override fun encode(data: Any, file: File, options: WriteOptions): Boolean {
        // data must be a Resource holding a BitmapDrawable; the bitmap is wrapped with the
        // recycler from primary before being handed to the writer in secondary.
        val bitmap = ((data as Resource).get() as BitmapDrawable).bitmap
        val recycler = primary as BitmapRecycler
        val wrapper = BitmapResourceWrapper(recycler, bitmap)
        return (secondary as BitmapWriter).encode(wrapper, file, options)
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        when (kind) {
            // Errors thrown by the callback are printed and swallowed unless throwIfFatal rethrows
            // them.
            4 -> try {
                (primary as ResultCallback).onFailure(secondary as RemoteCall, e)
            } catch (t: Throwable) {
                Errors.throwIfFatal(t)
                t.printStackTrace()
            }
            else -> {
                // Other kinds treat primary as an optional failure callback and pass it the error
                // along with the call info.
                val onFailure = primary as FailureCallback?
                if (onFailure != null) {
                    onFailure.onFailure(e, CallInfo(call, 0))
                }
            }
        }
    }

    override fun getQualifiedClassName(index: Int): String {
        // Example: entries com (package, parent -1), app (package, parent 0), Outer (class, parent
        // 1) and Inner (class, parent 2) make index 3 produce com/app/Outer.Inner. With no package
        // segments, only the dotted class part is returned.
        val names = traverseIds(index)
        val packageSegments = names.first
        val className = names.second.joinToString(".")
        if (packageSegments.isEmpty()) {
            return className
        }
        return packageSegments.joinToString("/") + "/" + className
    }

    override fun getEncodeStrategy(options: WriteOptions): Int {
        // Returns the same strategy whatever options are passed.
        return 2
    }

    override fun trackWithCallbacks(event: TrackingEvent, onSuccess: SuccessCallback?, onFailure: FailureCallback?) {
        val success = SuccessWrapper(onSuccess, 1)
        val handler = EventResultHandler(event, this, onFailure, 5)
        (primary as SharedHandle).trackWithCallbacks(event, success, handler)
    }

    /**
     * Peeks up to 20000 bytes from the current position without consuming them and scans for 442
     * words, each followed by a clock value. It returns the first position whose adjusted time
     * lies within 100000 below or at the target. If the window passes the target, it returns the
     * last earlier position, or a type -1 result when no earlier time was seen. If every time is
     * too early, it returns type -2 pointing past the last pack.
     */
    override fun searchForTimestamp(input: SeekInput, targetTimestamp: Long): SeekResult {
        val position = input.position
        val bytesToSearch = min(20000L, input.length - position).toInt()
        val buffer = secondary as ByteReader
        buffer.resize(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        var lastEndOffset = -1
        var lastStartOffset = -1
        // This value marks that no timestamp has been seen yet; the same value from readScr means
        // the clock could not be read.
        var lastTimestamp = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            if (StartCodes.peekInt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val timestamp = (primary as ClockAdjuster).adjust(scr)
                // Example with target 1000000: times 700000 then 1200000 return position plus the
                // offset recorded after the first pack's clock, because the target falls between
                // them.
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return SeekResult(-1, timestamp, position)
                    }
                    return SeekResult(0, -9223372036854775807L, position + lastStartOffset)
                }
                // Example: a time of 960000 against a target of 1000000 is close enough, and the
                // result points at the current reader position.
                if (timestamp + 100000L > targetTimestamp) {
                    val offset = position + buffer.position
                    return SeekResult(0, -9223372036854775807L, offset)
                }
                lastStartOffset = buffer.position
                lastTimestamp = timestamp
            }
            val limit = buffer.limit
            // skip the rest of the pack header and the system or PES packets that follow it
            run skip@{
                // Needs 10 bytes: 9 are skipped, and the low 3 bits of the next byte give the
                // stuffing length. For example, 0xFB gives 3 stuffing bytes. A short tail moves to
                // the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            // A 443 word introduces a block with a 16-bit length that is skipped
                            // whole; if the length runs past the data, scanning jumps to the
                            // limit.
                            if (StartCodes.peekInt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skip
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val startCode = StartCodes.peekInt(buffer.position, buffer.data)
                                // Stops at the next 442 or a 441, or at any word whose top three
                                // bytes are not 00 00 01, so that word is examined again by the
                                // outer loop.
                                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // Each packet is skipped by its 16-bit length, clamped to the
                                // limit. For example, length 256 at position 1000 with limit 1100
                                // lands at 1100.
                                buffer.setPosition(min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            // Recorded after each pack so the type -2 result can point just past the last pack
            // that was skipped.
            lastEndOffset = buffer.position
        }
        if (lastTimestamp != -9223372036854775807L) {
            return SeekResult(-2, lastTimestamp, position + lastEndOffset)
        }
        return SeekResult.NOT_FOUND
    }
}
