package com.google.android.gms.internal.atv_ads_framework

import adserrors.ErrorListener
import adslog.LogEvents
import analytics.EventDetails
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.TextureView
import android.view.View
import androidx.datastore.preferences.protobuf.Z_2
import androidx.media3.common.ParserException
import base.AsciiCase
import base.FlagSet
import bitmappool.LinkedEntry
import bitmappool.Poolable
import capability.Capabilities
import collection.ObjectIntMap
import collection.OrderedSet
import collection.SimpleArrayMap
import com.google.ads.interactivemedia.v3.impl.data.zzca
import com.google.ads.interactivemedia.v3.internal.zzel
import controller.Controller
import controller.ControllerConfig
import controller.ControllerFactory
import controller.ControllerHost
import corecallbacks.CoreCallback
import datasource.SourceInputStream
import defaults.DefaultCallback
import encoding.Encoding
import encoding.Priority
import events.EventSink
import extensions.ExtensionLoader
import extractor.Extractor
import internallog.InternalLogger
import internallog.LogTarget
import internallog.Loggers
import iowork.IoTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import layoutinfo.RegionProvider
import layoutinfo.Regions
import lazylayout.ItemContentFactory
import logcalls.LogCalls
import lookup.StateLookup
import manifest.FilterableManifest
import manifestparse.ManifestParser
import mediautil.Checks
import mediautil.ColorParser
import mediautil.CueConsumer
import mediautil.ParsableBytes
import messagelog.FormattedMessage
import messagelog.MessageLogger
import names.Name
import playback.VideoPlayer
import preconditions.Preconditions
import protobuf.ExtendableMessage
import protobuf.ExtensionDescriptor
import protobuf.FieldSet
import protobuf.FieldType
import protobuf.MessageLite
import protowire.CodedOutput
import ratesampler.RateSampler
import rum.SdkFeature
import sampling.RandomFactory
import sampling.SampleRateFunction
import scheduling.EventScheduler
import schedulingtask.ScheduleTask
import scope.SessionScope
import sdklog.SdkLogger
import serialization.Serializer
import serializercache.CacheEntry
import serializercache.SerializerCache
import serializercache.TypeKey
import shared.DeferredMessage
import shared.EventBuilder
import shared.LazyText
import shared.Text
import signatures.MemberSignature
import slotreuse.SlotIdSet
import slotreuse.SlotReusePolicy
import storage.LockingStorage
import store.ValueStore
import storeoptions.StoreOptions
import stringjoin.StringJoin
import subtitle.CueEmitter
import subtitle.OutputOptions
import subtitle.SubtitleParser
import textsegment.SegmentFinder
import textsegment.WordBoundaries
import textsource.TextSupplier
import transport.EncodedPayload
import transport.TransportContext
import transport.TransportRuntime
import transportbackend.Destination
import transportfactory.TransportFactory
import transforms.EventTransformer
import vectors.GrowableArray
import videosurface.VideoSurfaceHolder
import visitors.MemberVisitor
import webvtt.CssStyle
import webvtt.CueInfo
import webvtt.CueList
import webvtt.WebvttCssParser
import webvtt.WebvttCueParser
import webvtt.WebvttHeader
import java.io.IOException
import java.lang.reflect.Constructor
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.KType

class k0_2 : ManifestParser, SlotReusePolicy, VideoSurfaceHolder, Capabilities, ControllerFactory, MessageLogger,
    SegmentFinder, SerializerCache, RegionProvider, SubtitleParser, TextSupplier {

    /**
     * Kind tag set once by the constructor; it decides which types b and c hold, and toString
     * switches on it (7 and 21 have custom output).
     */
    @JvmField
    val a_6: Int

    /**
     * Second state slot; its type depends on a_6 and some methods replace it (o, G).
     */
    @JvmField
    var c: Any? = null

    /**
     * First state slot; its type depends on a_6.
     */
    @JvmField
    var b: Any? = null

    /**
     * Lets the caller pick the kind and fill both slots directly; nothing checks that first and
     * second match the types the kind's methods cast to.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        a_6 = kind
        b = first
        c = second
    }

    constructor(context: Context, factory: TransportFactory) {
        a_6 = 0
        c = context
        b = factory
    }

    /**
     * Kind 29: the texture view stays in b while c starts null, meaning no player is attached
     * until o is called.
     */
    constructor(textureView: TextureView) {
        a_6 = 29
        b = textureView
    }

    constructor(name: String, store: ValueStore, options: StoreOptions) {
        a_6 = 2
        c = name
        b = store
    }

    /**
     * Kind 21: error listeners start in a synchronized list with capacity 1; J notifies them and
     * then the optional listener in c.
     */
    constructor(listener: zzel?) {
        a_6 = 21
        b = Collections.synchronizedList(ArrayList<ErrorListener>(1))
        c = listener
    }

    /**
     * Kind 9: the lazy in b is computed from this instance the first time g reads it.
     */
    constructor(context: Context) {
        a_6 = 9
        c = context
        b = lazy(LazyText(18, this))
    }

    /**
     * Kind 10: b holds the requested percentage and c a lazy random source; z checks the rate and
     * E draws from the random source.
     */
    constructor(sampleRate: Float) {
        a_6 = 10
        val rate = SampleRateFunction(0, sampleRate)
        b = rate
        c = lazy(RandomFactory.INSTANCE)
    }

    /**
     * Kind 14: j and u log through the logger in b, while the tag sits in c.
     */
    constructor(tag: String, logger: InternalLogger) {
        a_6 = 14
        b = logger
        c = tag
    }

    constructor(builder: EventBuilder, first: HashMap<*, *>, second: HashMap<*, *>) {
        a_6 = 19
        b = builder
        c = first
    }

    /**
     * Kind 28: copies, for each key in the flag set in key order, the matching entry of details; a
     * flag with no detail makes the non-null assertion throw.
     */
    constructor(flagSet: FlagSet, details: SparseArray<*>) {
        a_6 = 28
        b = flagSet
        val flags = flagSet.flags
        val filtered = SparseArray<EventDetails>(flags.size())
        for (index in 0 until flags.size()) {
            Preconditions.checkElementIndex(index, flags.size())
            val key = flags.keyAt(index)
            val detail = details.get(key) as EventDetails?
            filtered.append(key, detail!!)
        }
        c = filtered
    }

    /**
     * Kind 12: c is a memoized lookup built over this instance, so each state is computed once
     * through the locking storage.
     */
    constructor(states: Map<*, *>) {
        a_6 = 12
        b = states
        c = LockingStorage("Java nullability annotation states").createMemoizedFunction(StateLookup(25, this))
    }

    constructor(rate: Double) {
        a_6 = 8
        val map = HashMap<Any?, Any?>(0)
        c = map
        // Rates outside [0, 1] fall back to sampling everything
        val clamped = if (rate < 0.0 || rate > 1.0) 1.0 else rate
        // For example 0.3 stays 0.3 while 1.5 or -0.2 become 1.0 before the sampler is built.
        b = RateSampler(clamped)
    }

    constructor(factory: ItemContentFactory) {
        a_6 = 5
        b = factory
        // Kind 5: c is reused by b(SlotIdSet) to count retained slots per content type.
        c = ObjectIntMap()
    }

    constructor(compute: (KClass<Any>, List<KType>) -> Serializer?) {
        a_6 = 20
        b = compute
        // Kind 20: t caches results of the function in b, per class, in this concurrent map.
        c = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    /**
     * Kind 24: b is the iterator over extension fields and c the next entry to write, or null when
     * there are none; G relies on entries arriving in ascending field-number order, since it stops
     * at the first that reaches its limit.
     */
    constructor(message: ExtendableMessage) {
        a_6 = 24
        val extensions = message.extensions
        val iterator = (extensions.fields.entries as Z_2).iterator()
        b = iterator
        if (iterator.hasNext()) {
            c = iterator.next() as Map.Entry<*, *>
        }
    }

    /**
     * Kinds 7, 15, 18 and 27 get their own state, 26 leaves both slots null, and any other kind
     * gets two empty growable arrays.
     */
    constructor(kind: Int) {
        a_6 = kind
        when (kind) {
            7 -> {
                // Sentinel head of the circular list for kind 7: C links new keys just before it,
                // x moves used keys just after it, and D scans backward from it.
                b = LinkedEntry(null)
                // Finds a key's list node directly, so C and x need not walk the list.
                c = HashMap<Poolable, LinkedEntry>()
            }

            15 -> {
                b = AtomicReference<Any?>()
                c = SimpleArrayMap(0)
            }

            18 -> {
                b = SparseIntArray()
                c = SparseIntArray()
            }

            26 -> {}

            27 -> {
                // Kind 27: b is the reusable buffer that h reads WebVTT bytes from, and c the CSS
                // parser whose builder and style buffer h reuses.
                b = ParsableBytes()
                c = WebvttCssParser()
            }

            else -> {
                b = GrowableArray(0)
                c = GrowableArray(0)
            }
        }
    }

    constructor(loader: ExtensionLoader) {
        a_6 = 11
        b = loader
        // Set to true once the extension class is found missing, so later y calls return null
        // without trying to load it again.
        c = AtomicBoolean(false)
    }

    constructor(feature: SdkFeature) {
        a_6 = 25
        c = feature
        val sdkCore = feature.sdkCore
        // The visitor posts to a handler on the main looper, so its callbacks run on the main
        // thread.
        b = MemberVisitor(sdkCore.getContext(), CoreCallback(sdkCore, 1), DefaultCallback(14), Handler(Looper.getMainLooper()))
    }

    companion object {
        /**
         * Process-wide instance created lazily by H under the class lock.
         */
        @JvmField
        var d: k0_2? = null

        // Number of rows needed to lay out count items with perRow items per row
        @JvmStatic
        fun A(count: Int, perRow: Int): Int {
            // column is the count of items in the unfinished row; a count of 0 returns 0.
            var column = 0
            var rows = 0
            for (index in 0 until count) {
                if (++column == perRow) {
                    rows++
                    column = 0
                } else if (column > perRow) {
                    rows++
                    column = 1
                }
            }
            // For perRow above zero the result equals count / perRow rounded up: 4 items at 2 per
            // row give 2, 5 items give 3.
            return if (column > 0) rows + 1 else rows
        }

        @JvmStatic
        fun H(context: Context): k0_2? {
            // Locking on the class object keeps two threads from both seeing d as null and
            // initializing the runtime twice.
            synchronized(k0_2::class.java) {
                if (d == null) {
                    // The runtime is initialized before getInstance is asked for it; only the
                    // application context is kept, and later calls ignore their context argument.
                    TransportRuntime.initialize(context.applicationContext)
                    val runtime = TransportRuntime.getInstance()
                    d = k0_2(context.applicationContext, runtime.newFactory(Destination.INSTANCE))
                }
                return d
            }
        }

        @JvmStatic
        fun r(tag: String, message: String): String {
            val locale = Locale.US
            // Joins the tag, the ": " separator and the message.
            return StringJoin.join(tag, ": ", message)
        }

        @JvmStatic
        fun w(tag: String, message: String, vararg args: Any?): String {
            // Each "{}" placeholder becomes "%s", so w("T", "a {} b {}", 1, 2) yields "T: a 1 b
            // 2".
            val format = message.replace("{}", "%s")
            return String.format(Locale.US, "$tag: $format", *args)
        }
    }

    override fun A0(name: String, scope: SessionScope, sink: EventSink): Controller {
        // Builds a controller from the host in b and the config in c, with the caller's name, sink
        // and scope.
        return Controller(b as ControllerHost, c as ControllerConfig, name, sink, scope)
    }

    fun B() {
        (b as SparseIntArray).clear()
    }

    /**
     * Adds value to the bucket of key; a new key gets a node at the tail end, where D looks first,
     * and an already known key is passed to offer() because the stored node keeps its own key.
     */
    fun C(key: Poolable, value: Any?) {
        val keyToEntry = c as HashMap<Poolable, LinkedEntry>
        var entry = keyToEntry[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = b as LinkedEntry
            // Splices the new node between the current tail (head.prev) and the head.
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            keyToEntry[key] = entry
        } else {
            key.offer()
        }
        // Buckets are created on the first value, so a node made by x has a null bucket until
        // then.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Removes and returns the newest value of the least recently used key that still has one,
     * walking from the tail toward the head; emptied nodes met on the way are unlinked, and null
     * is returned once the walk reaches the head. For example with keys A (2 values) then B
     * (empty) at the tail, B is dropped and A's last value is returned.
     */
    fun D(): Any? {
        val head = b as LinkedEntry
        var last = head.prev
        while (true) {
            val atHead = last == head
            var removed: Any? = null
            if (atHead) {
                return null
            }
            val values = last.values
            // The bucket may be null or empty, in which case nothing is removed and the node is
            // dropped below.
            var size = values?.size ?: 0
            if (size > 0) {
                size--
                removed = last.values.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // Drop the emptied entry from the list and the key map
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            val keyToEntry = c as HashMap<Any?, Any?>
            val key = last.key
            keyToEntry.remove(key)
            // The removed node's key is handed to offer() once it leaves both the list and the
            // map.
            key.offer()
            last = last.prev
        }
    }

    fun E(item: Any): Boolean {
        // z returns a percentage between 0 and 100: 0 never samples, 100 always does, and a rate
        // such as 25 samples when a random float times 100 is at most 25, about a quarter of
        // calls.
        val floatValue = z()
        return floatValue != 0.0f &&
            (floatValue == 100.0f || ((c as Lazy<*>).value as SecureRandom).nextFloat() * 100 <= floatValue)
    }

    fun F(name: Name, suffix: String): MemberVisitor {
        val nameString = name.asString()
        // The signature string is the name text with suffix appended directly, with no separator.
        val signature = MemberSignature(nameString + suffix)
        return MemberVisitor(this, signature)
    }

    /**
     * Writes every pending extension whose field number is below upTo and advances the cursor in
     * c; with entries 3, 5 and 9 and upTo 6 it writes 3 and 5 and leaves c at 9, so a later call
     * with upTo 10 writes 9 and sets c to null.
     */
    fun G(upTo: Int, output: CodedOutput) {
        while (true) {
            val next = c as Map.Entry<*, *>?
            if (next == null || (next.key as ExtensionDescriptor).number >= upTo) {
                return
            }
            // c is read again here because the check above proved it non-null and below the limit.
            val key = (c as Map.Entry<*, *>).key as ExtensionDescriptor
            val value = (c as Map.Entry<*, *>).value
            val type = key.type
            val repeated = key.repeated
            val number = key.number
            if (repeated) {
                for (element in value as List<*>) {
                    // Groups are framed by a start-group tag (wire type 3) and an end-group tag
                    // (wire type 4) instead of a length prefix.
                    if (type == FieldType.GROUP) {
                        val message = element as MessageLite
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                        continue
                    }
                    // Repeated values get one tag per element, not a single packed block.
                    output.writeTag(number, type.wireType)
                    FieldSet.writeElementNoTag(output, type, element)
                }
            } else if (type == FieldType.GROUP) {
                val message = value as MessageLite
                output.writeTag(number, 3)
                message.writeTo(output)
                output.writeTag(number, 4)
            } else {
                output.writeTag(number, type.wireType)
                FieldSet.writeElementNoTag(output, type, value)
            }
            // Advance the cursor; with no entries left c becomes null, so the check at the top
            // ends this and every later call.
            val iterator = b as Iterator<*>
            if (iterator.hasNext()) {
                c = iterator.next() as Map.Entry<*, *>
                continue
            }
            c = null
        }
    }

    fun I(logEntry: C0_2) {
        // Builds a log event with the context in c, fills it from logEntry and passes the result
        // to K for sending.
        val builder = LogEvents.newBuilder(c as Context)
        builder.c()
        c_2.o(builder.b as c_2, logEntry)
        K(builder.a() as c_2)
    }

    /**
     * Notifies each registered listener in list order, then reports the event with the current
     * wall-clock time to the listener in c when there is one.
     */
    fun J(event: com.google.ads.interactivemedia.v3.impl.n_2) {
        for (listener in b as List<ErrorListener>) {
            listener.onError(event)
        }
        val reporter = c as zzel?
        if (reporter != null) {
            reporter.d(zzca.d(System.currentTimeMillis(), null, null, event, null))
        }
    }

    /**
     * Serializes message as a "proto" payload and schedules it on the runtime's executor, so this
     * returns before the event is sent; a factory without "proto" support makes it throw
     * IllegalArgumentException.
     */
    fun K(message: c_2) {
        val encoding = Encoding("proto")
        val factory = b as TransportFactory
        val supportedEncodings = factory.supportedEncodings as Set<*>
        if (!supportedEncodings.contains(encoding)) {
            val error = String.format(
                "%s is not supported byt this factory. Supported encodings are: %s.",
                encoding,
                supportedEncodings
            )
            throw IllegalArgumentException(error)
        }
        val priority = Priority.DEFAULT
        val transformer = EventTransformer(3)
        val transportContext = factory.transportContext as TransportContext
        val runtime = factory.runtime as TransportRuntime
        // The send context copies the backend name and extras of the factory's context but always
        // uses the default priority.
        val contextBuilder = TransportContext.builder()
        contextBuilder.setBackendName(transportContext.backendName)
        contextBuilder.priority = priority
        contextBuilder.extras = transportContext.extras
        val sendContext = contextBuilder.build()
        val eventBuilder = EventBuilder()
        eventBuilder.metadata = HashMap()
        eventBuilder.eventMillis = runtime.eventClock.getTime()
        eventBuilder.uptimeMillis = runtime.uptimeClock.getTime()
        eventBuilder.transportName = "TV_ADS_LIB"
        val bytes = try {
            // The buffer is sized from e(), and the write must use exactly that many bytes; any
            // difference throws IllegalStateException.
            val size = message.e()
            val buffer = ByteArray(size)
            val output = C_2(size, buffer)
            val schema = h0_2.c.a(c_2::class.java)
            val writer = output.a
            // Reuses the output's existing writer when it has one, or wraps the output otherwise.
            schema.e(message, writer ?: X_2(output))
            if (size - output.d != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            buffer
        } catch (e: IOException) {
            val error = Text.concat(
                "Serializing ", c_2::class.java.name,
                " to a byte array threw an IOException (should never happen)."
            )
            throw RuntimeException(error, e)
        }
        eventBuilder.payload = EncodedPayload(encoding, bytes)
        eventBuilder.code = null
        val event = eventBuilder.build()
        val scheduler = runtime.scheduler as EventScheduler
        val task = ScheduleTask(scheduler, sendContext, transformer, event)
        // The task runs on the scheduler's executor, so failures while sending do not surface
        // here.
        scheduler.executor.execute(task)
    }

    override fun a(): View {
        // Kind 29 exposes its texture view as the view to show.
        return b as TextureView
    }

    override fun b(): Boolean {
        return false
    }

    override fun d(): VideoPlayer? {
        // The player currently attached by o, or null.
        return c as VideoPlayer?
    }

    override fun f(): Boolean {
        return true
    }

    override fun g(): String {
        // The first call forces the lazy built in the kind 9 constructor; later calls return the
        // same cached string.
        val value = (b as Lazy<*>).value
        return value as String
    }

    /**
     * Parses WebVTT from data[offset, offset + length): validates the header, then handles one
     * block at a time by its first line, skipping NOTE blocks, collecting STYLE blocks (which must
     * come before any cue) and parsing cues with the styles gathered so far, and emits all cues
     * once input runs out.
     */
    override fun h(data: ByteArray, offset: Int, length: Int, outputOptions: OutputOptions, output: CueConsumer) {
        val input = b as ParsableBytes
        // The buffer is reset to the array with offset + length as its limit, so reading stops at
        // the end of the requested range.
        input.reset(offset + length, data)
        input.setPosition(offset)
        val definedStyles = ArrayList<CssStyle>()
        try {
            WebvttHeader.validate(input)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the rest of the header block up to its first empty line or the end of input.
        while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
        }
        val cueInfos = ArrayList<CueInfo>()
        while (true) {
            // 0: end of input, 1: comment, 2: style block, 3: cue
            var blockStart = 0
            var blockType = -1
            // Every branch assigns a value from 0 to 3, so this loop body runs once per block.
            while (blockType == -1) {
                blockStart = input.position
                val line = input.readLine(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            // Rewinds to the block's first line so the handler below reads it again.
            input.setPosition(blockStart)
            if (blockType == 0) {
                CueEmitter.emit(CueList(0, cueInfos), outputOptions, output)
                return
            }
            if (blockType == 1) {
                // Drops the comment block up to its first empty line.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                if (!cueInfos.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the "STYLE" line itself before the CSS body.
                input.readLine(StandardCharsets.UTF_8)
                val cssParser = c as WebvttCssParser
                val builder = cssParser.stringBuilder
                builder.setLength(0)
                // The CSS body runs from here to just past its terminating empty line; the style
                // buffer is pointed at that range of the same byte array.
                val styleStart = input.position
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                val styleData = input.data
                val styleEnd = input.position
                val styleInput = cssParser.styleInput
                styleInput.reset(styleEnd, styleData)
                styleInput.setPosition(styleStart)
                val styles = ArrayList<CssStyle>()
                // Each pass parses one "::cue" rule, and the first rule with a malformed selector
                // or no "{" ends the whole style block.
                while (true) {
                    WebvttCssParser.skipWhitespaceAndComments(styleInput)
                    var selector: String?
                    if (styleInput.bytesLeft() >= 5 && "::cue" == styleInput.readString(5, StandardCharsets.UTF_8)) {
                        val selectorStart = styleInput.position
                        val token = WebvttCssParser.parseNextToken(styleInput, builder)
                        if (token != null) {
                            if ("{" == token) {
                                // Rewinds so the "{" is read again by the check below.
                                styleInput.setPosition(selectorStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var position = styleInput.position
                                    val limit = styleInput.limit
                                    var closed = false
                                    // Scans raw bytes to the first ')', so the selector keeps
                                    // characters the tokenizer would split; position ends just
                                    // past it, the read stops before it, and the next token must
                                    // then be ")".
                                    while (position < limit && !closed) {
                                        closed = styleInput.data[position].toInt().toChar() == ')'
                                        position++
                                    }
                                    selector = styleInput.readString(position - 1 - styleInput.position, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != WebvttCssParser.parseNextToken(styleInput, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != WebvttCssParser.parseNextToken(styleInput, builder)) {
                        break
                    }
                    // A fresh style targets everything; -1 marks tri-state attributes as unset
                    // rather than off.
                    val style = CssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    if (!selector.isEmpty()) {
                        // A bracketed voice part such as "[voice]" is matched separately and then
                        // cut from the selector before classes are split.
                        val voiceStart = selector.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = WebvttCssParser.VOICE_PATTERN.matcher(selector.substring(voiceStart))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)!!
                                style.targetVoice = voice
                            }
                            selector = selector.substring(0, voiceStart)
                        }
                        // For "c#id.red.big" the tag becomes "c", the id "id" and the classes
                        // {red, big}; "#x" gives an empty tag and id "x".
                        val parts = selector.split(".").toTypedArray()
                        val tagAndId = parts[0]
                        val idStart = tagAndId.indexOf('#')
                        if (idStart != -1) {
                            style.targetTag = tagAndId.substring(0, idStart)
                            style.targetId = tagAndId.substring(idStart + 1)
                        } else {
                            style.targetTag = tagAndId
                        }
                        if (parts.size > 1) {
                            val end = parts.size
                            Checks.checkArgument(end <= parts.size)
                            val classNames = Arrays.copyOfRange(parts, 1, end)
                            style.targetClasses = HashSet(Arrays.asList(*classNames))
                        }
                    }
                    var blockEnded = false
                    var token: String? = null
                    // Reads declarations until a "}" or the end of input; a declaration without a
                    // name or ':' is skipped and reading resumes where it stopped.
                    while (!blockEnded) {
                        val tokenStart = styleInput.position
                        token = WebvttCssParser.parseNextToken(styleInput, builder)
                        blockEnded = token == null || "}" == token
                        if (!blockEnded) {
                            // The token was not a block end, so rewind and read it again as a
                            // property name.
                            styleInput.setPosition(tokenStart)
                            WebvttCssParser.skipWhitespaceAndComments(styleInput)
                            val property = WebvttCssParser.parseIdentifier(styleInput, builder)
                            if (!property.isEmpty() && ":" == WebvttCssParser.parseNextToken(styleInput, builder)) {
                                WebvttCssParser.skipWhitespaceAndComments(styleInput)
                                val valueBuilder = StringBuilder()
                                var valueEnded = false
                                // Gathers value tokens up to ';' or '}' and pushes that terminator
                                // back; reaching end of input instead gives a null value and the
                                // declaration is dropped.
                                while (true) {
                                    val value: String?
                                    if (!valueEnded) {
                                        val partStart = styleInput.position
                                        val part = WebvttCssParser.parseNextToken(styleInput, builder)
                                        if (part != null) {
                                            if ("}" != part && ";" != part) {
                                                valueBuilder.append(part)
                                                continue
                                            }
                                            styleInput.setPosition(partStart)
                                            valueEnded = true
                                            continue
                                        }
                                        value = null
                                    } else {
                                        value = valueBuilder.toString()
                                    }
                                    if (value != null && !value.isEmpty()) {
                                        val valueEnd = styleInput.position
                                        // A ';' is consumed, while a '}' is pushed back so the
                                        // declaration loop sees it and closes the block.
                                        val terminator = WebvttCssParser.parseNextToken(styleInput, builder)
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                break
                                            }
                                            styleInput.setPosition(valueEnd)
                                        }
                                        if ("color" == property) {
                                            style.fontColor = ColorParser.parseCssColor(value, true)
                                            style.hasFontColor = true
                                            break
                                        }
                                        if ("background-color" == property) {
                                            style.backgroundColor = ColorParser.parseCssColor(value, true)
                                            style.hasBackgroundColor = true
                                            break
                                        }
                                        // "over" maps to 1 and "under" to 2; any other value
                                        // leaves -1.
                                        if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.rubyPosition = 1
                                                break
                                            }
                                            if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                            break
                                        }
                                        if ("text-combine-upright" == property) {
                                            // True for "all" or any value starting with "digits",
                                            // false otherwise.
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                            break
                                        }
                                        if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                            break
                                        }
                                        if ("font-family" == property) {
                                            style.fontFamily = AsciiCase.toLowerCase(value)
                                            break
                                        }
                                        if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                            break
                                        }
                                        if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                            break
                                        }
                                        // The pattern's second group chooses the unit ("%" → 3,
                                        // "em" → 2, "px" → 1) and its first group is parsed as the
                                        // size; a non-matching value only logs a warning.
                                        if ("font-size" == property) {
                                            val lowerCase = AsciiCase.toLowerCase(value)
                                            val matcher = WebvttCssParser.FONT_SIZE_PATTERN.matcher(lowerCase)
                                            if (!matcher.matches()) {
                                                Checks.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                                break
                                            }
                                            val unit = matcher.group(2)!!
                                            when (unit) {
                                                "%" -> style.fontSizeUnit = 3
                                                "em" -> style.fontSizeUnit = 2
                                                "px" -> style.fontSizeUnit = 1
                                                else -> throw IllegalStateException()
                                            }
                                            val size = matcher.group(1)!!
                                            style.fontSize = size.toFloat()
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    // A rule closed by "}" is kept; one cut off by end of input is discarded.
                    if ("}" == token) {
                        styles.add(style)
                    }
                }
                // Styles from all style blocks accumulate and are passed to every later cue.
                definedStyles.addAll(styles)
                continue
            }
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                val firstLine = input.readLine(charset)
                var cueInfo: CueInfo?
                if (firstLine == null) {
                    cueInfo = null
                } else {
                    val pattern = WebvttCueParser.CUE_HEADER_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cueInfo = WebvttCueParser.parseCue(null, matcher, input, definedStyles)
                    } else {
                        cueInfo = null
                        // The first line may be a cue identifier followed by the timing line
                        val secondLine = input.readLine(charset)
                        if (secondLine != null) {
                            val timingMatcher = pattern.matcher(secondLine)
                            if (timingMatcher.matches()) {
                                cueInfo = WebvttCueParser.parseCue(firstLine.trim { it <= ' ' }, timingMatcher, input, definedStyles)
                            }
                        }
                    }
                }
                if (cueInfo != null) {
                    cueInfos.add(cueInfo)
                }
            }
        }
    }

    @Throws(com.bitmovin.media3.common.ParserException::class)
    override fun i(uri: Uri, stream: SourceInputStream): Any? {
        // Parses with the wrapped parser in b, then, when c holds a non-empty list of stream keys,
        // returns a copy filtered to them; a null or empty list returns the manifest unchanged.
        val manifest = (b as ManifestParser).i(uri, stream) as FilterableManifest
        val streamKeys = c as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(streamKeys) as FilterableManifest else manifest
    }

    override fun j(message: String, vararg args: Any?) {
        val target = LogTarget.USER
        // Hands the format and its arguments to the logger at level 4 for the user target.
        val messageBuilder = DeferredMessage(this, message, args, 12)
        ((b as InternalLogger) as SdkLogger).log(4, target, messageBuilder, null, false, null)
    }

    override fun k(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = b as ItemContentFactory
        // Two slots may be reused for each other when their content types are equal; two null
        // types also count as equal.
        return factory.contentTypeOf(slotId) == factory.contentTypeOf(reusableSlotId)
    }

    /**
     * Returns the next word start after offset: boundaries that fall on whitespace are skipped,
     * and -1 comes back at the end of the text. If the boundaries after 0 in "ab  cd" are 2, 4 and
     * 6, offset 0 skips 2 (a space) and returns 4.
     */
    override fun l(offset: Int): Int {
        var current = offset
        while (true) {
            current = (c as WordBoundaries).following(current)
            if (current == -1) {
                return -1
            }
            val text = b as CharSequence
            if (current == text.length) {
                break
            }
            if (!Character.isWhitespace(text[current])) {
                return current
            }
        }
        return -1
    }

    /**
     * Returns the previous word end: a boundary whose preceding character is not whitespace, or -1
     * at the start of the text. With the same boundaries, offset 6 skips 4 (preceded by a space)
     * and returns 2.
     */
    override fun m(offset: Int): Int {
        var current = offset
        do {
            current = (c as WordBoundaries).preceding(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current - 1]))
        return current
    }

    override fun n(index: Int?): List<*> {
        // Asks the wrapped provider with a null index; when the layout state has an anchor of 0 or
        // more, regions for that anchor are placed before the wrapped list.
        val list = (b as RegionProvider).n(null) as List<Any?>
        val state = c as textfield.LayoutState
        val anchor = state.anchorIndex
        if (anchor < 0) {
            return list
        }
        return (Regions.regionsFor(state, index, anchor, state.entryAt(state.content, anchor)) as Collection<Any?>) + list
    }

    override fun o(player: VideoPlayer?) {
        // Re-attaching the same player does nothing; otherwise the old player is detached from the
        // texture view before the new one is bound to it.
        if (c as VideoPlayer? == player) {
            return
        }
        val current = c as VideoPlayer?
        if (current != null) {
            current.setVideoTextureView(null)
        }
        if (player != null) {
            player.setVideoTextureView(b as TextureView)
        }
        c = player
    }

    /**
     * Returns the previous word start: a boundary whose own character is not whitespace. In "ab
     * cd" with boundaries 0, 2 and 4, offset 4 skips 2 (a space) and returns 0.
     */
    override fun p(offset: Int): Int {
        var current = offset
        do {
            current = (c as WordBoundaries).preceding(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current]))
        return current
    }

    /**
     * Returns the next word end: a boundary whose preceding character is not whitespace. In "ab
     * cd" offset 0 reaches boundary 2, preceded by 'b', and returns 2.
     */
    override fun q(offset: Int): Int {
        var current = offset
        do {
            current = (c as WordBoundaries).following(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current - 1]))
        return current
    }

    fun s(flag: Int): Boolean {
        // True when the flag set stored by the kind 28 constructor contains flag.
        return (b as FlagSet).flags.get(flag)
    }

    /**
     * Caches per class and then per list of wrapped types; failures are cached too through
     * runCatching, so a failing lookup is not retried. On concurrent first use the function may
     * run more than once, but one stored result wins.
     */
    override fun t(type: KClass<Any>, list: ArrayList<KType>): Result<Serializer?> {
        val entries = c as ConcurrentHashMap<Class<*>, CacheEntry>
        val entry = entries.getOrPut(type.java) { CacheEntry() }
        val keys = list.map { TypeKey(it) }
        val serializers = entry.serializers as ConcurrentHashMap<List<TypeKey>, Result<Serializer?>>
        return serializers.getOrPut(keys) {
            runCatching { (b as (KClass<Any>, List<KType>) -> Serializer?)(type, list) }
        }
    }

    override fun toString(): String {
        when (a_6) {
            7 -> {
                // Kind 7 prints "{key:count}" for each node from head.next backward toward the
                // tail, for example "GroupedLinkedMap( {a:2}, {b:0} )", with the last ", "
                // removed.
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = b as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            21 -> return Text.concat("ErrorListenerSupport [errorListeners=", (b as List<*>?).toString(), "]")
            else -> return super.toString()
        }
    }

    fun u(value: Any?, message: String) {
        val target = LogTarget.MAINTAINER
        // Logs the value with the message at level 2 for the maintainer target.
        val messageBuilder = FormattedMessage(this, message, value, 0)
        ((b as InternalLogger) as SdkLogger).log(2, target, messageBuilder, null, false, null)
    }

    suspend fun v(): Any? {
        // Suspends the caller while IoTask runs on the IO dispatcher and returns its result.
        return withContext(Dispatchers.IO, IoTask(this, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Takes the newest value stored for key and moves its node right after the head, making it the
     * most recently used; an unknown key gets an empty node registered in the map and null is
     * returned.
     */
    fun x(key: Poolable): Any? {
        val keyToEntry = c as HashMap<Poolable, LinkedEntry>
        var entry = keyToEntry[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            keyToEntry[key] = entry
        } else {
            key.offer()
        }
        // Move the entry to the front of the list
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        entry.prev = b as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size = values?.size ?: 0
        if (size > 0) {
            size--
            return entry.values.removeAt(size)
        }
        return null
    }

    fun y(vararg args: Any?): Extractor? {
        val lock = c as AtomicBoolean
        // Loading happens under the flag's lock, so only one thread tries at a time; a missing
        // class sets the flag, and any other loading error is rethrown as RuntimeException.
        val constructor: Constructor<*>? = synchronized(lock) {
            if (!(c as AtomicBoolean).get()) {
                try {
                    (b as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (c as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // The constructor must accept args as given; any failure creating the instance becomes
            // IllegalStateException.
            return constructor.newInstance(*args) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Returns the rate as a percentage from 0 to 100: a negative value logs a warning and becomes
     * 0, a value above 100 logs and becomes 100, so -5 → 0, 150 → 100 and 42 → 42.
     */
    fun z(): Float {
        var floatValue = (b as SampleRateFunction).sampleRate
        var fallback = 0.0f
        val target = LogTarget.USER
        if (floatValue < 0.0f) {
            LogCalls.logWithDefaults(Loggers.UNBOUND, 4, target, SampleRateFunction(1, floatValue), null, false, null, 56)
            floatValue = fallback
        } else {
            fallback = 100.0f
            if (floatValue > 100.0f) {
                LogCalls.logWithDefaults(Loggers.UNBOUND, 4, target, SampleRateFunction(2, floatValue), null, false, null, 56)
                floatValue = fallback
            }
        }
        return floatValue
    }

    // Keeps at most seven retained slots per content type
    override fun b(slotIds: SlotIdSet) {
        val counts = c as ObjectIntMap
        // Counts start from zero on every call, so they reflect only this set.
        counts.clear()
        val ids = slotIds.ids as OrderedSet
        val elements = ids.elements
        val links = ids.links
        var index = ids.head
        // Walks the ordered set by its link words until Int.MAX_VALUE ends the chain; the next
        // index is read first, so removing the current slot does not break the walk.
        while (index != Int.MAX_VALUE) {
            // The next index sits in the 31 bits starting at bit 31 of the link word.
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            val slotId = elements[index]
            val contentType = (b as ItemContentFactory).contentTypeOf(slotId)
            val keyIndex = counts.findKeyIndex(contentType)
            var count = if (keyIndex >= 0) counts.values[keyIndex] else 0
            // The first seven slots of a content type are kept in walk order; the eighth and any
            // later ones are removed.
            if (count == 7) {
                slotIds.remove(slotId)
            } else {
                count++
                counts.put(count, contentType)
            }
            index = next
        }
    }
}
