/*
 * Packs many unrelated roles into one class whose three untyped fields, primary, secondary and
 * tertiary, hold different things depending on the kind number each constructor passes. Each
 * secondary constructor lays out the fields for one role. After that, only the methods for that
 * role fit, because those methods cast the fields back to the types that role stored, and a call
 * from another role throws a ClassCastException. The roles include an analytics sender that posts
 * JSON to two URLs built from one backend URL, an image header reader over a rewindable stream,
 * per-direction load status slots, a multipart body builder, a work request builder that renews
 * its id after each build, an object pool front, a locked retry queue and an ad-break scheduler. A
 * companion object keeps a shared instance and writes a timestamp to shared preferences.
 */
package app.shared

import ads.player.AdLoader
import adloading.AdRepository
import media.ads.vmap.AdData
import adnetwork.AdQuery
import adrequest.AdRequestContext
import adschedule.AdSchedule
import adslots.AdBreakContext
import ads.playback.AdSlot
import adslots.AdSlotStatus
import adsource.AdSourceKey
import analytics.AdSampleData
import analytics.SampleData
import analyticsconfig.AnalyticsSettings
import analyticsconfig.LogLevel
import analyticsconfig.RetryMode
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.LocaleList
import com.bumptech.glide.util.Preconditions
import android.util.Log
import androidx.compose.ui.node.LayoutNode
import androidx.leanback.widget.s_2
import androidx.work.OverwritingInputMerger
import arraypool.ByteArrayPool
import backend.BackendLogging
import backend.HttpBackendClient
import backend.JsonProvider
import binary.ByteBlock
import bytes.ByteStrings
import callbacks.CallbackSampleSender
import callbacks.FailureCallback
import callbacks.SampleSender
import callbacks.SuccessCallback
import cancellation.CancellationSource
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.datadog.android.sessionreplay.TouchPrivacy
import com.google.ads.interactivemedia.v3.internal.zztg
import com.google.firebase.encoders.EncodingException
import core.AdEventReporter
import core.AdPlaybackTracker
import core.AdSampleResponseCallback
import core.SampleResponseCallback
import core.WorkSpecification
import encoding.ObjectValueEncoder
import encoding.ValueEncoder
import encodingfallback.FallbackEncoder
import headers.HeaderListBuilder
import http.CommonHelpers
import http.ContentType
import http.HttpClient
import http.HttpClientBuilder
import http.MultipartPart
import http.MultipartRequestBody
import http.RequestContent
import httputil.HttpUtils
import imageheaders.HeaderParsers
import imagereading.ImageSource
import imagereading.RecyclingBufferedInputStream
import internallog.InternalLogSink
import internallog.LogTarget
import intl.PlatformLocale
import intl.PlatformLocaleList
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.withContext
import lazyinit.ContextValueInitializer
import limits.SequenceLimit
import loadstate.IdleLoadStatus
import loadstate.LoadDirection
import loadstate.LoadStatus
import loadstate.LoadStatusSet
import logging.LogDefaults
import loudness.DefaultLoudnessUpdater
import loudness.LoudnessControllers
import loudness.LoudnessUpdateListener
import loudnessplayback.PlaybackLoudnessUpdater
import metrics.EncodableMessage
import multirole.MultiRoleDelegate
import nodes.DepthOrderedNodeSet
import nodes.NodeState
import pooling.PooledObject
import pooling.PooledObjectFactory
import pools.ObjectPool
import protoencoding.ProtoEncoderContext
import replay.ReplayRecordHandler
import replaydata.TimedRumContext
import requestoptions.RequestOptions
import requests.RequestHandler
import requests.RequestHost
import resetting.PoolResetter
import retry.RetryComparator
import retry.RetrySample
import rewind.StreamRewinder
import rumcontext.RumContextSnapshot
import rumcontext.RumContextSource
import rummessages.RumMessageBuilder
import samplestore.SampleStore
import scatter.ObjectHashSet
import scheduling.PeriodicTask
import tasks.PendingTask
import tasks.TaskCompleteListener
import tasks.TaskResultSink
import threading.LooperHandler
import timing.TimeSource
import workconfig.OneTimeWork
import workconfig.WorkConstraints
import workconfig.WorkData

/**
 * Holds three values whose meaning, and the behaviour of the methods below, depends on [kind].
 */
class MultiRoleHolder(

    @JvmField var primary: Any?,

    @JvmField var secondary: Any?,

    @JvmField var tertiary: Any?,

    @JvmField val kind: Int

) : AdLoader, SampleSender, CallbackSampleSender, ImageSource, TaskCompleteListener, SampleStore {

            /**
             * Kind 16 ad-scheduling role: the schedule goes in primary, the tracker in secondary
             * and the reporter in tertiary, the slots that processAdBreak and playSlot read back.
             */
            constructor(schedule: AdSchedule, tracker: AdPlaybackTracker, reporter: AdEventReporter) :
                this(schedule, tracker, reporter, 16)

            /**
             * The kind argument picks the layout: 10 gets the application context and two lazy
             * values, and any other number gets the executor layout with the daily task.
             */
            constructor(context: Context, kind: Int) : this(null, null, null, kind) {
                when (kind) {
                    10 -> {
                        // Stores the application-wide context, which lives as long as the process,
                        // instead of the context the caller passed.
                        primary = context.applicationContext
                        // secondary and tertiary are built from the same initializer type over
                        // this holder and differ only in the index, 0 or 1.
                        secondary = CommonHelpers.lazyValue(ContextValueInitializer(this, 0))
                        tertiary = CommonHelpers.lazyValue(ContextValueInitializer(this, 1))
                    }
                    else -> {
                        // secondary keeps the scheduled executor that drives the periodic task
                        // below, and tertiary gets a separate single-thread executor.
                        val service = Executors.newSingleThreadScheduledExecutor()
                        secondary = service
                        tertiary = Executors.newSingleThreadExecutor()
                        primary = context
                        // Runs at once (initial delay 0) and then every 86400 seconds, which is
                        // once a day. primary is set on the line before, so the task, which is
                        // given this holder, already finds the context on its first, immediate
                        // run.
                        service.scheduleAtFixedRate(PeriodicTask(8, this), 0L, 86400L, TimeUnit.SECONDS)
                    }
                }
            }

            /**
             * Kind 25 swaps the first two arguments, putting the manager in primary and the
             * session loader in secondary. tertiary holds what zztg.a returns for the executor
             * service.
             */
            constructor(
                sessionLoader: com.google.ads.interactivemedia.v3.impl.e_2,
                executorService: ExecutorService,
                manager: com.google.ads.interactivemedia.v3.impl.j
            ) : this(manager, sessionLoader, zztg.a(executorService), 25)

            /**
             * Kind 23 pairs a sequence limit with a delegate. tertiary starts null and later holds
             * the impression id of the latest page rejected by the page setter.
             */
            constructor(limit: SequenceLimit, delegate: MultiRoleDelegate) : this(limit, delegate, null, 23)

            /**
             * Kind 18 keeps the arguments in order: createSessionContext reads the context source
             * from primary and the log sink from tertiary.
             */
            constructor(rumContextProvider: RumContextSource, timeProvider: TimeSource, internalLogger: InternalLogSink) :
                this(rumContextProvider, timeProvider, internalLogger, 18)

            /**
             * Kind 5 keeps the arguments in the order given: record handler, log sink, time
             * source.
             */
            constructor(recordHandler: ReplayRecordHandler, internalLogger: InternalLogSink, timeProvider: TimeSource) :
                this(recordHandler, internalLogger, timeProvider, 5)

            /**
             * Kind 13 analytics sender: builds both endpoint URLs from one backend URL and creates
             * the HTTP client once. sendSampleEvent posts to secondary and sendAdEvent posts to
             * tertiary.
             */
            constructor(config: AnalyticsSettings, context: Context) : this(null, null, null, 13) {
                val backendUrl = config.backendUrl
                // appendEncodedPath adds the segment without escaping it, so analytics/a becomes
                // two path segments. A backend path of /base gives /base/analytics here and
                // /base/analytics/a on the next URL.
                val analyticsUrl = Uri.parse(backendUrl).buildUpon().appendEncodedPath("analytics").build().toString()
                secondary = analyticsUrl
                val adAnalyticsUrl = Uri.parse(backendUrl).buildUpon().appendEncodedPath("analytics/a").build().toString()
                tertiary = adAnalyticsUrl
                val initMessage = String.format("Initialized Analytics HTTP Backend with %s", analyticsUrl)
                // The message is written only when the shared backend log level is exactly DEBUG.
                if (BackendLogging.logLevel == LogLevel.DEBUG)
                    Log.d("BitmovinBackend", initMessage)
                val httpClient: HttpClient
                // In short-term retry mode a failed connection is not retried and each call is
                // capped at 15 seconds. Every other mode uses a client with default settings.
                if (config.retryMode == RetryMode.SHORT_TERM) {
                    val builder = HttpClientBuilder()
                    builder.retryOnConnectionFailure = false
                    builder.callTimeoutMillis = HttpUtils.checkDuration(15L, TimeUnit.SECONDS)
                    httpClient = HttpClient(builder)
                } else {
                    httpClient = HttpClient()
                }
                // primary is set last and wraps the caller's context together with whichever
                // client was chosen above.
                primary = HttpBackendClient(context, httpClient)
            }

            /**
             * Kind 15 puts two separate empty maps next to the privacy setting.
             */
            constructor(globalTouchPrivacy: TouchPrivacy) :
                this(globalTouchPrivacy, HashMap<Any, Any>(), HashMap<Any, Any>(), 15)

            /**
             * Kind 14 image source: the pool and the parser list are checked for null before they
             * are stored, and the stream is wrapped together with the same pool.
             */
            constructor(pool: ByteArrayPool, stream: InputStream, parsers: ArrayList<ImageHeaderParser>) :
                this(null, null, null, 14) {
                Preconditions.checkNotNull(pool, "Argument must not be null")
                secondary = pool
                Preconditions.checkNotNull(parsers, "Argument must not be null")
                tertiary = parsers
                // Each read method below resets this wrapper's buffered stream before reading, so
                // header parsing and decoding can go over the same leading bytes more than once.
                primary = StreamRewinder(stream, pool)
            }

            /**
             * Sets up the roles that take no arguments. A kind not listed here, such as 1, reaches
             * the else branch and gets the codec set with the default loudness updater.
             */
            constructor(kind: Int) : this(null, null, null, kind) {
                when (kind) {
                    2 -> {
                        // Kind 2 differs from the else branch only in its updater. tertiary stays
                        // null until recreateController creates a controller.
                        val updater = PlaybackLoudnessUpdater.DEFAULT
                        primary = HashSet<MediaCodec>()
                        secondary = updater
                    }
                    3 -> {
                        // All three directions start on the same initial status object, and
                        // setCacheForType later replaces one slot at a time.
                        val initial = IdleLoadStatus.INITIAL
                        primary = initial
                        secondary = initial
                        tertiary = initial
                    }
                    7 -> primary = ObjectHashSet<Any>()
                    12 -> {
                        // Three independent delegates, each built with argument 5. attachNode
                        // decides which of them receives a node.
                        primary = MultiRoleDelegate(5)
                        secondary = MultiRoleDelegate(5)
                        tertiary = MultiRoleDelegate(5)
                    }
                    // Kind 20 leaves every field null.
                    20 -> primary = null
                    22 -> {
                        // secondary and tertiary refer to one shared instance, so a change made
                        // through either is seen through both. primary gets its own instance.
                        primary = s_2(1)
                        val shared = s_2(0)
                        secondary = shared
                        tertiary = shared
                    }
                    24 -> {
                        // Retry queue role: pollRetryQueue takes this lock around every access to
                        // the sample list in secondary.
                        primary = ReentrantLock()
                        secondary = ArrayList<RetrySample>()
                        tertiary = RetryComparator(0)
                    }
                    // Only tertiary is set here. getLocales locks on it, and primary and
                    // secondary, both null at first, cache the last seen platform list and its
                    // wrapped form.
                    27 -> tertiary = PoolResetter(28)
                    28 -> {
                        // A random UUID string is the multipart boundary, which makes it very
                        // unlikely to appear inside a part's bytes. It is kept as UTF-8 bytes for
                        // the body.
                        val boundary = UUID.randomUUID().toString()
                        primary = ByteStrings.encodeUtf8(boundary)
                        // The content type starts as mixed, and setMultipartType can replace it
                        // before the body is built.
                        secondary = MultipartRequestBody.MIXED
                        tertiary = ArrayList<MultipartPart>()
                    }
                    29 -> {
                        // Three weak-keyed maps. An entry is dropped once nothing else holds its
                        // key.
                        primary = WeakHashMap<Any, Any>()
                        secondary = WeakHashMap<Any, Any>()
                        tertiary = WeakHashMap<Any, Any>()
                    }
                    else -> {
                        val updater = DefaultLoudnessUpdater.DEFAULT
                        primary = HashSet<MediaCodec>()
                        secondary = updater
                    }
                }
            }

            /**
             * Kind 21 work request builder: primary holds the request id, secondary the spec keyed
             * by that id, and tertiary the tag set, which starts with the worker class name.
             */
            constructor(workerClass: Class<*>) : this(null, null, null, 21) {
                val uuid = UUID.randomUUID()
                primary = uuid
                // The spec id is the string form of the same UUID, so the request and its spec
                // carry matching ids.
                val id = (primary as UUID).toString()
                val name = workerClass.name
                secondary = WorkSpecification(id, workerClassName = name)
                tertiary = mutableSetOf(workerClass.name)
                (secondary as WorkSpecification).inputMergerClassName = OverwritingInputMerger::class.java.name
            }

            /**
             * Kind 26 reorders the arguments: factory to primary, resetter to secondary and pool
             * to tertiary, the slots that acquirePooled and addToPool read.
             */
            constructor(pool: ObjectPool, factory: PooledObjectFactory, resetter: PoolResetter) :
                this(factory, resetter, pool, 26)

            /**
             * Kind 9 stores the host first and the handler last, the reverse of the argument
             * order.
             */
            constructor(handler: RequestHandler, options: RequestOptions, host: RequestHost) :
                this(host, options, handler, 9)

            /**
             * Drops a codec from the tracked set. Only if the codec was in the set is it also
             * taken off the controller, which is skipped while tertiary is still null. Both
             * branches do the same thing.
             */
            fun removeCodec(codec: MediaCodec) {
                when (kind) {
                    1 -> {
                        if ((primary as HashSet<MediaCodec>).remove(codec)) {
                            (tertiary as LoudnessCodecController?)?.removeMediaCodec(codec)
                        }
                    }
                    else -> {
                        if ((primary as HashSet<MediaCodec>).remove(codec)) {
                            (tertiary as LoudnessCodecController?)?.removeMediaCodec(codec)
                        }
                    }
                }
            }

            /**
             * Maps the set onto the fields: refresh to primary, prepend to secondary, append to
             * tertiary. This is the same layout that buildStates and getCacheForType read.
             */
            fun setStates(states: LoadStatusSet) {
                primary = states.refresh
                tertiary = states.append
                secondary = states.prepend
            }

            /**
             * All three fields must already hold a LoadStatus, as they do after the kind 3
             * constructor. Otherwise a cast throws.
             */
            fun buildStates(): LoadStatusSet {
                return LoadStatusSet(primary as LoadStatus, secondary as LoadStatus, tertiary as LoadStatus)
            }

            /**
             * The when covers all three directions, so it needs no else branch. A new direction
             * would stop this from compiling until it is handled.
             */
            fun getCacheForType(loadType: LoadDirection): LoadStatus {
                return when (loadType) {
                    LoadDirection.REFRESH -> primary as LoadStatus
                    LoadDirection.PREPEND -> secondary as LoadStatus
                    LoadDirection.APPEND -> tertiary as LoadStatus
                }
            }

            /**
             * Replaces only one direction's slot. The three slots start as one shared object, and
             * after a call here they hold separate values.
             */
            fun setCacheForType(type: LoadDirection, pageFetcherSnapshotState: LoadStatus) {
                when (type) {
                    LoadDirection.REFRESH -> primary = pageFetcherSnapshotState
                    LoadDirection.PREPEND -> secondary = pageFetcherSnapshotState
                    LoadDirection.APPEND -> tertiary = pageFetcherSnapshotState
                }
            }

            /**
             * Moves loudness control to a new audio session. The old controller is closed, a new
             * one is created, and each tracked codec is offered to it. Codecs the new controller
             * refuses are removed, so the set ends up holding only codecs attached to the current
             * controller.
             */
            fun recreateController(sessionId: Int) {
                when (kind) {
                    1 -> {
                        (tertiary as LoudnessCodecController?)?.let {
                            it.close()
                            // tertiary is cleared before the new controller is made, so if
                            // creation throws, the field does not keep pointing at the closed
                            // controller.
                            tertiary = null
                        }
                        // This branch uses listener variant 0 with createController. The other
                        // branch uses variant 1 with the compat factory.
                        val callback = LoudnessUpdateListener(0, this)
                        val controller = LoudnessControllers.createController(sessionId, callback)
                        tertiary = controller
                        val iterator = (primary as HashSet<MediaCodec>).iterator()
                        while (iterator.hasNext()) {
                            val mediaCodec = iterator.next()
                            if (!controller.addMediaCodec(mediaCodec)) {
                                // Removing through the iterator is how entries can be dropped
                                // during this loop without a ConcurrentModificationException.
                                iterator.remove()
                            }
                        }
                    }
                    else -> {
                        (tertiary as LoudnessCodecController?)?.let {
                            it.close()
                            tertiary = null
                        }
                        val callback = LoudnessUpdateListener(1, this)
                        // Same steps as the kind 1 branch, but with the compat factory and
                        // listener variant 1.
                        val controller = LoudnessControllers.createControllerCompat(sessionId, callback)
                        tertiary = controller
                        val iterator = (primary as HashSet<MediaCodec>).iterator()
                        while (iterator.hasNext()) {
                            val mediaCodec = iterator.next()
                            if (!controller.addMediaCodec(mediaCodec)) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }

            /**
             * Sends with no callbacks, so the caller hears nothing about success or failure.
             */
            override fun reportSampleEvent(data: SampleData) {
                sendSampleEvent(data, null, null)
            }

            override fun sendSampleEvent(
                eventData: SampleData,
                onSuccess: SuccessCallback?,
                onError: FailureCallback?
            ) {
                // Locale.US keeps the %d numbers in ASCII digits whatever the device locale is.
                val logMessage = String.format(
                    Locale.US,
                    "Sending sample: %s (state: %s, videoId: %s, startupTime: %d, videoStartupTime: %d, buffered: %d, audioLanguage: %s)",
                    eventData.impressionId,
                    eventData.state,
                    eventData.videoId,
                    eventData.startupTime,
                    eventData.videoStartupTime,
                    eventData.buffered,
                    eventData.audioLanguage
                )
                if (BackendLogging.logLevel == LogLevel.DEBUG)
                    Log.d("BitmovinBackend", logMessage)
                // The whole sample is serialized as one JSON object, using the shared JSON
                // instance.
                val encodedSamples = JsonProvider.json.encodeToString(
                    SampleData.serializer(),
                    eventData
                )
                // Either handler may be null, as when this is called from reportSampleEvent. The
                // post goes to the analytics URL in secondary and passes on the sample's own
                // fire-and-forget flag.
                val sampleCallback = SampleResponseCallback(9, onError, onSuccess)
                (primary as HttpBackendClient).post(
                    secondary as String,
                    encodedSamples,
                    sampleCallback,
                    eventData.fireAndForget
                )
            }

            /**
             * Sends without callbacks, like reportSampleEvent.
             */
            override fun sendAdSample(eventData: AdSampleData) {
                sendAdEvent(eventData, null, null)
            }

            override fun sendAdEvent(
                eventData: AdSampleData,
                onSuccess: SuccessCallback?,
                onError: FailureCallback?
            ) {
                val logMessage = String.format(
                    "Sending ad sample: %s (videoImpressionId: %s, adImpressionId: %s)",
                    eventData.adImpressionId,
                    eventData.videoImpressionId,
                    eventData.adImpressionId
                )
                if (BackendLogging.logLevel == LogLevel.DEBUG)
                    Log.d("BitmovinBackend", logMessage)

                // Only ad type 2 is posted as fire-and-forget. Every other type passes false.
                val isFireAndForget = eventData.adType == 2
                val sampleJson = JsonProvider.json.encodeToString(AdSampleData.serializer(), eventData)
                // The post goes to the ad URL in tertiary, built by the kind 13 constructor.
                val sampleCallback = AdSampleResponseCallback(9, onError, onSuccess, false)

                (primary as HttpBackendClient).post(
                    tertiary as String,
                    sampleJson,
                    sampleCallback,
                    isFireAndForget
                )
            }

            /**
             * Clears the handler before delivering anything. Success is checked before
             * cancellation, so a task that reports both counts as a success. A cancelled task
             * completes the cancellation source's task with null, and any other outcome passes the
             * task's exception on.
             */
            override fun onTaskComplete(task: PendingTask) {
                (primary as LooperHandler).removeCallbacksAndMessages(null)
                val taskCompletionSource = secondary as TaskResultSink
                if (task.isSuccessful()) {
                    taskCompletionSource.deliverResult(task.result())
                } else if (task.canceled) {
                    ((tertiary as CancellationSource).task as PendingTask).complete(null)
                } else {
                    val exception = task.exception()
                    taskCompletionSource.deliverError(exception)
                }
            }

            /**
             * A page whose sequence number is above the limit is not stored; only its impression
             * id is kept in tertiary. With a limit of 10, sequence 10 is stored and sequence 11 is
             * not.
             */
            override var page: SampleData
                get() = (secondary as MultiRoleDelegate).page
                set(value) {
                    if (value.sequenceNumber > (primary as SequenceLimit).value) {
                        tertiary = value.impressionId
                        return
                    }
                    (secondary as MultiRoleDelegate).page = value
                }

            override var metadata: AdSampleData
                get() = (secondary as MultiRoleDelegate).metadata
                set(value) {
                    // Drops an ad sample whose video impression id equals the id last rejected by
                    // the page setter. While tertiary is null, every sample with a non-null id is
                    // stored.
                    if ((tertiary as String?) == value.videoImpressionId)
                        return
                    (secondary as MultiRoleDelegate).metadata = value
                }

            /**
             * Rewinds the shared stream and asks the header parsers for the orientation, using the
             * pool for scratch buffers.
             */
            @Throws(IOException::class)
            override fun readNextInt(): Int {
                // The rewinder's stream must be the recycling type, otherwise this cast throws.
                val wrapped = (primary as StreamRewinder).bufferedStream as RecyclingBufferedInputStream
                wrapped.reset()
                return HeaderParsers.getOrientation(
                    secondary as ByteArrayPool,
                    wrapped,
                    tertiary as ArrayList<ImageHeaderParser>
                )
            }

            /**
             * Rewinds first, so decoding starts at the first byte even after readNextInt or
             * getImageType has read ahead. options may be null.
             */
            override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
                val wrapped = (primary as StreamRewinder).bufferedStream as RecyclingBufferedInputStream
                wrapped.reset()
                return BitmapFactory.decodeStream(wrapped, null, options)
            }

            /**
             * Sets the mark limit to the current buffer size while holding the stream's own lock,
             * so a later reset can go back over up to that many bytes.
             */
            override fun resetStreamPosition() {
                val wrapped = (primary as StreamRewinder).bufferedStream as RecyclingBufferedInputStream
                synchronized(wrapped) {
                    wrapped.markLimit = wrapped.buffer.size
                }
            }

            /**
             * Rewinds like readNextInt, then asks the same parsers for the image type.
             */
            @Throws(IOException::class)
            override fun getImageType(): ImageType {
                val wrapped = (primary as StreamRewinder).bufferedStream as RecyclingBufferedInputStream
                wrapped.reset()
                return HeaderParsers.getType(
                    secondary as ByteArrayPool,
                    wrapped,
                    tertiary as ArrayList<ImageHeaderParser>
                )
            }

            /**
             * Delegates to the delegate held in secondary.
             */
            override fun clear() {
                (secondary as MultiRoleDelegate).clear()
            }

            /**
             * A body needs at least one part. Calling this with none throws IllegalStateException.
             */
            fun buildMultipartBody(): MultipartRequestBody {
                val parts = tertiary as ArrayList<MultipartPart>
                if(parts.isEmpty())
                    throw IllegalStateException("Multipart body must have at least one part.")
                return MultipartRequestBody(primary as ByteBlock, secondary as ContentType, HttpUtils.toImmutableList(parts))
            }

            fun setMultipartType(type: ContentType) {
                // Accepts only the top-level type multipart, such as multipart/form-data. A
                // text/plain type fails this require.
                require(type.type == "multipart") { "multipart != $type" }
                secondary = type
            }

            /**
             * Builds the disposition as form-data with the quoted field name, then adds the quoted
             * file name only when one is given, and stores the result as a part with the given
             * body.
             */
            fun addFormPart(title: String, file: String?, body: RequestContent) {
                val disposition = buildString {
                    append("form-data; name=")
                    CommonHelpers.appendQuotedString(title, this)
                    if(file != null) {
                        append("; filename=")
                        CommonHelpers.appendQuotedString(file, this)
                    }
                }
                val headerBuilder = HeaderListBuilder(6)
                headerBuilder.add("Content-Disposition", disposition)
                val headers = headerBuilder.build()
                // A part's headers may not carry Content-Type or Content-Length. Here they hold
                // only Content-Disposition.
                require(headers.get("Content-Type") == null) { "Unexpected header: Content-Type" }
                require(headers.get("Content-Length") == null) { "Unexpected header: Content-Length" }
                val part = MultipartPart(headers, body)
                (tertiary as ArrayList<MultipartPart>).add(part)
            }

            /**
             * Builds a request from the current id, spec and tags, then checks the expedited
             * limits. After that the holder gets a fresh id and a new spec with the same settings,
             * so later edits go to the new spec and not to the returned request's spec.
             */
            fun buildWorkRequest(): OneTimeWork {
                val request = OneTimeWork(primary as UUID, secondary as WorkSpecification, tertiary as Set<String>)
                val constraints = (secondary as WorkSpecification).constraints
                // A content URI trigger, or a battery, charging or idle requirement, counts as a
                // constraint. Network and storage requirements are not counted.
                val hasConstraints = (constraints.contentUriTriggers as Collection<*>).isNotEmpty() || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle
                // Expedited work rejects those constraints and any positive initial delay. A delay
                // of 0 passes and a delay of 1 fails.
                if((secondary as WorkSpecification).expedited) {
                    require(!hasConstraints) {"Expedited jobs only support network and storage constraints"}
                    require((secondary as WorkSpecification).initialDelay <= 0L) {"Expedited jobs cannot be delayed"}
                }
                // The next request built from this holder gets a fresh id and a copy of the spec.
                val id = UUID.randomUUID()
                // The checks above run first, so a failing require throws and leaves the holder's
                // id and spec unchanged. tertiary, the tag set, is not replaced here.
                primary = id
                val other = secondary as WorkSpecification
                val otherConstraints = other.constraints
                secondary = WorkSpecification(
                    id.toString(),
                    other.state,
                    other.workerClassName,
                    other.inputMergerClassName,
                    WorkData(other.input),
                    WorkData(other.output),
                    other.initialDelay,
                    other.intervalDuration,
                    other.flexDuration,
                    WorkConstraints(
                        otherConstraints.requiredNetworkType,
                        otherConstraints.requiresCharging,
                        otherConstraints.requiresDeviceIdle,
                        otherConstraints.requiresBatteryNotLow,
                        otherConstraints.requiresStorageNotLow,
                        otherConstraints.contentTriggerUpdateDelayMillis,
                        otherConstraints.contentTriggerMaxDelayMillis,
                        otherConstraints.contentUriTriggers
                    ),
                    other.runAttemptCount,
                    other.backoffPolicy,
                    other.backoffDelayDuration,
                    other.lastEnqueueTime,
                    other.minimumRetentionDuration,
                    other.scheduleRequestedAt,
                    other.expedited,
                    other.outOfQuotaPolicy,
                    other.periodCount
                )
                return request
            }

            /**
             * Routes a node by state: CREATED goes to primary and tertiary, STARTED goes to
             * secondary and tertiary. RESUMED and DESTROYED go to tertiary when the node has a
             * lookahead root, else to primary or secondary respectively.
             */
            fun attachNode(layoutNode: LayoutNode, lifecycleState: NodeState) {
                when(lifecycleState) {
                    NodeState.CREATED -> {
                        (primary as MultiRoleDelegate).addNode(layoutNode)
                        (tertiary as MultiRoleDelegate).addNode(layoutNode)
                    }
                    NodeState.STARTED -> {
                        (secondary as MultiRoleDelegate).addNode(layoutNode)
                        (tertiary as MultiRoleDelegate).addNode(layoutNode)
                    }
                    NodeState.RESUMED -> {
                        if(layoutNode.lookaheadRoot != null) {
                            (tertiary as MultiRoleDelegate).addNode(layoutNode)
                        } else {
                            (primary as MultiRoleDelegate).addNode(layoutNode)
                        }
                    }
                    NodeState.DESTROYED -> {
                        if(layoutNode.lookaheadRoot != null) {
                            (tertiary as MultiRoleDelegate).addNode(layoutNode)
                        } else {
                            (secondary as MultiRoleDelegate).addNode(layoutNode)
                        }
                    }
                }
            }

            /**
             * Returns false whenever the node has no lookahead root. Otherwise it returns true if
             * primary's or secondary's set holds the node; tertiary's set is not checked.
             */
            fun hasPendingLookahead(layoutNode: LayoutNode): Boolean {
                val isDetached = layoutNode.lookaheadRoot == null
                val isTracked = ((primary as MultiRoleDelegate).items as DepthOrderedNodeSet).contains(layoutNode) || ((secondary as MultiRoleDelegate).items as DepthOrderedNodeSet).contains(layoutNode)
                return if(isDetached) false else isTracked
            }

            /**
             * Returns true if any of the three delegates' node sets is non-empty, and false only
             * when all three are empty.
             */
            fun hasCachedItems(): Boolean {
                return !(((primary as MultiRoleDelegate).items as DepthOrderedNodeSet).isEmpty() && ((tertiary as MultiRoleDelegate).items as DepthOrderedNodeSet).isEmpty() && ((secondary as MultiRoleDelegate).items as DepthOrderedNodeSet).isEmpty())
            }

            /**
             * Runs the query on the repository's IO dispatcher, then converts the response with
             * the list in tertiary. A null response gives null.
             */
            override suspend fun initialize(): AdData? {
                val repository = primary as AdRepository
                val query = secondary as AdQuery
                val response = withContext(repository.environment.runtime.dispatchers.io) {
                    query.execute()
                }

                if (response != null) {
                    return repository.converter.toAd(response, tertiary as ArrayList<*>)
                }
                return null
            }

            fun createSessionContext(): TimedRumContext? {
                // The wall clock is read before the context. The result is this time plus the
                // context's offset, so 1000 ms with an offset of 250 gives 1250.
                val systemTimeMs = System.currentTimeMillis()
                val asyncSession = (primary as RumContextSource).currentContext()
                // An invalid context is logged for maintainers and gives null instead of a
                // snapshot.
                if (!asyncSession.isValid()) {
                    LogDefaults.logWithDefaults(
                        tertiary as InternalLogSink,
                        5,
                        LogTarget.MAINTAINER,
                        RumMessageBuilder(3, asyncSession),
                        null,
                        false,
                        null,
                        56
                    )
                    return null
                }
                val timeOffset = asyncSession.timeOffsetMs
                val sc = RumContextSnapshot(
                    asyncSession.applicationId,
                    asyncSession.sessionId,
                    asyncSession.viewId,
                    timeOffset
                )
                return TimedRumContext(systemTimeMs + timeOffset, sc)
            }

            /**
             * Looks up the encoder by the EncodableMessage class itself, not by uce's runtime
             * class. With no encoder registered, EncodingException is thrown before anything is
             * written to the stream.
             */
            @Throws(IOException::class)
            fun encodeTo(uce: EncodableMessage, stream: ByteArrayOutputStream) {
                val objectEncoders = primary as HashMap<Class<*>, ObjectValueEncoder>
                val jsonDataEncoder = ProtoEncoderContext(stream, objectEncoders, secondary as HashMap<*, *>, tertiary as FallbackEncoder)
                val encoder: ValueEncoder? = objectEncoders[EncodableMessage::class.java]
                if(encoder == null)
                    throw EncodingException("No encoder for " + EncodableMessage::class.java)
                encoder.encode(uce, jsonDataEncoder)
            }

            /**
             * Kind 11 prints its three fields under the label ModifierInfo. Every other kind uses
             * the default Any form.
             */
            override fun toString(): String {
                return when (kind) {
                    11 -> "ModifierInfo($primary, $secondary, $tertiary)"
                    else -> super.toString()
                }
            }

            /**
             * Rebuilds the wrapped list only when there is none yet or LocaleList.getDefault
             * returns a different object than last time. The check is by identity, so an equal but
             * new list still causes a rebuild. The lock is the PoolResetter in tertiary, as set by
             * kind 27.
             */
            fun getLocales(): PlatformLocaleList {
                val currentLocales = LocaleList.getDefault()
                synchronized(tertiary as PoolResetter) {
                    val localeList = secondary as PlatformLocaleList?
                    return if (localeList == null || currentLocales !== primary as LocaleList?) {
                        val size = currentLocales.size()
                        val array = arrayOfNulls<PlatformLocale>(size)
                        for (i in 0 until size) {
                            array[i] = PlatformLocale(currentLocales.get(i))
                        }
                        // Every index was filled in the loop, so the non-null assertion holds.
                        val originalToTmp = PlatformLocaleList(array.mapTo(ArrayList(array.size)) { it!! })
                        // Both cache fields change inside the lock, so no thread sees a new
                        // platform list paired with the old wrapped one.
                        primary = currentLocales
                        secondary = originalToTmp
                        originalToTmp
                    } else localeList
                }
            }

            /**
             * @return the first queued sample whose retry time has passed, or null if there is none
             */
            fun pollRetryQueue(): RetrySample? {
                // find returns the earliest-added sample whose retry time is at or before now, for
                // example one due a second ago. When none is due, remove(null) removes nothing and
                // null is returned. Any exception is logged and turned into null, and finally
                // releases the lock on every path.
                val lock = primary as ReentrantLock
                try {
                    lock.lock()
                    val queue = secondary as ArrayList<RetrySample>
                    val sample = queue.find {
                        it.retryAt.compareTo(Date()) <= 0
                    }
                    queue.remove(sample)
                    return sample
                } catch (ex: Exception) {
                    Log.e("RetryQueue", "getSample threw an unexpected exception: ${ex.message}", ex)
                    return null
                } finally {
                    lock.unlock()
                }
            }

            /**
             * Marks a pooled object as released, clears it as a list unless the resetter's kind is
             * 21, then hands it to the pool and returns the pool's answer.
             */
            fun addToPool(o: Any?): Boolean {
                if (o is PooledObject) {
                    o.stateVerifier().isReleased = true
                }
                when((secondary as PoolResetter).kind) {
                    21 -> {
                    }
                    else -> {
                        (o as MutableList<*>).clear()
                    }
                }
                return (tertiary as ObjectPool).release(o)
            }

            fun acquirePooled(): Any? {
                // When the pool gives null, the factory creates a new object. Each object handed
                // out is marked not released, the reverse of addToPool.
                var result: Any? = (tertiary as ObjectPool).acquire()
                if (result == null) {
                    result = (primary as PooledObjectFactory).create()
                    if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                        Log.v("FactoryPools", "Created new " + result!!.javaClass)
                    }
                }
                if (result is PooledObject) {
                    result.stateVerifier().isReleased = false
                }
                return result
            }

            /**
             * Picks a slot: the one matching the key when a key is given and found, else the
             * current slot, or the next slot when the current one has not started and a next one
             * exists. A started slot is reported and updated, an acquisition error goes to
             * playSlot, and a finished slot is left alone.
             */
            suspend fun processAdBreak(
                eventData: AdBreakContext,
                sendAsBatch: AdRequestContext,
                adLoaderFn: AdSourceKey?,
                callback: AdLoader?
            ) {
                val playbackScheduler = primary as AdSchedule
                var data: AdSlot? = if (adLoaderFn == null) null else playbackScheduler.findSlot(adLoaderFn)
                if (data == null) {
                    data = playbackScheduler.currentSlot()
                    // With the current slot Finished and a next slot present, the next slot is
                    // used. If nextSlot returns null, the current slot stays.
                    if (data.status != AdSlotStatus.Started) {
                        val nextSlot = playbackScheduler.nextSlot()
                        if (nextSlot != null) {
                            data = nextSlot
                        }
                    }
                }
                when (data.status) {
                    AdSlotStatus.Started -> {
                        (tertiary as AdEventReporter).report(sendAsBatch)
                        (secondary as AdPlaybackTracker).updateSlot(eventData, data, true)
                    }
                    AdSlotStatus.AcquisitionError -> {
                        playSlot(eventData, data, sendAsBatch, callback)
                    }
                    AdSlotStatus.Finished -> {
                    }
                }
            }

            /**
             * Skips finished slots. A slot is marked active only when it is at the schedule's
             * current index. With no ad, including when no callback is given, the request context
             * is reported and the method stops. Otherwise a warning is logged and the slot at that
             * index is replaced by a new slot holding the ad.
             */
            suspend fun playSlot(
                eventData: AdBreakContext,
                slot: AdSlot,
                sendAsBatch: AdRequestContext,
                callback: AdLoader?
            ) {
                val playbackScheduler = primary as AdSchedule
                if (slot.status == AdSlotStatus.Finished) {
                    return
                }
                val tracker = secondary as AdPlaybackTracker
                if (playbackScheduler.currentIndex == slot.index) {
                    tracker.markActive(eventData, slot, true)
                }
                tracker.updateSlot(eventData, slot, false)
                val ad = callback?.initialize()
                val reporter = tertiary as AdEventReporter
                if (ad == null) {
                    reporter.report(sendAsBatch)
                    return
                }
                reporter.logWarning("Unable to play back ad: Falling back to ad from ad buffet")
                ad.toString()
                // The replacement is done by index in the schedule's list, so slot.index must be a
                // valid position in that list.
                val index = slot.index
                (playbackScheduler.slots as ArrayList<AdSlot>)[index] = AdSlot(index, ad)
            }

            /**
             * instance is a single process-wide slot for one shared holder.
             */
            companion object {
                @JvmField
                var instance: MultiRoleHolder? = null

                /** Gets the App Set ID [SharedPreferences] for the App using this SDK.  */
                @JvmStatic
                fun getAppSetIdPrefs(context: Context): SharedPreferences {
                    // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
                    return context.getSharedPreferences(APP_SET_ID_SP_NAME, 0)
                }

                /**
                 * Stores the current time as the app set ID last used time.
                 *
                 * @param context the context.
                 * @throws AppSetIdException if the time could not be committed to the preferences.
                 */
                @JvmStatic
                @Throws(AppSetIdException::class)
                fun storeLastUsedTime(context: Context) {
                    val preferences = getAppSetIdPrefs(context)

                    // Milliseconds since the epoch.
                    val lastUsedTime: Long = System.currentTimeMillis()
                    // commit writes synchronously and returns false on failure. That failure is
                    // logged with the package name and then thrown as AppSetIdException.
                    if (!preferences.edit().putLong(APP_SET_ID_LAST_USED_TIME, lastUsedTime).commit()) {
                        Log.e(
                            "AppSet",
                            "Failed to store app set ID last used time for App ".plus(context.packageName.toString())
                        )
                        throw AppSetIdException("Failed to store the app set ID last used time.")
                    }
                }
            }

}

/**
 * File name for the preferences that both companion methods use.
 */
private const val APP_SET_ID_SP_NAME = "app_set_id_storage"

/**
 * Key under which storeLastUsedTime writes its millisecond timestamp.
 */
private const val APP_SET_ID_LAST_USED_TIME = "app_set_id_last_used_time"
