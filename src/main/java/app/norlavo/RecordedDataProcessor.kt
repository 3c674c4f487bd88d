/*
 * Turns recorded session-replay queue items into records and resources written through a
 * SnapshotProcessor, and also serves as an ActionBridge that gathers annotation arguments into
 * constants. Items go into a concurrent queue through enqueue, and processQueue hands a
 * ProcessingRunnable to the executor. processItem then handles each item by kind: snapshot trees
 * are flattened, clipped and filtered and then compared with the previous snapshot, touch events
 * are written directly, and resources are deduplicated by hash. The seven untyped fields are
 * shared by both roles and are cast at each use to the type that method needs, so each method
 * works only when the fields hold those types. The bridge methods fill sessionState with named
 * constants, and recordPendingCall turns them into an AnnotationData appended to scheduler unless
 * the annotation is skipped.
 */
package app.norlavo

import annotations.KnownAnnotations
import bridge.ActionBridge
import bridge.ArrayBridge
import bridge.ArrayValueCollector
import com.datadog.android.sessionreplay.internal.async.ResourceRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.async.TouchEventRecordedDataQueueItem
import concurrency.ExecutorExtensions
import constants.ClassLiteral
import constants.ClassLiteralConstant
import constants.ConstantValue
import constants.EnumConstant
import constants.NormalClassValue
import core.SdkCore
import descriptors.AnnotationData
import errors.Failures
import events.PendingEvent
import holder.StateHolder
import loader.AnnotationLoader
import log.LogTarget
import log.SdkLogger
import logging.LogCalls
import media.MediaSession
import model.ClassModel
import model.SourceElement
import names.ClassRef
import names.Identifier
import processing.EnrichedRecord
import processing.EnrichedResource
import processing.SnapshotProcessor
import processing.WireframeUtils
import queue.QueueErrorMessage
import queue.RecordedDataQueueItem
import scope.ScopeProperty
import segment.FocusData
import segment.FocusRecord
import segment.FullSnapshotData
import segment.FullSnapshotRecord
import app.wireframe.ImageWireframe
import segment.IncrementalSnapshotRecord
import segment.MetaData
import segment.MetaRecord
import app.wireframe.PlaceholderWireframe
import segment.Record
import segment.ResourceHashesEntry
import app.wireframe.ShapeWireframe
import segment.TextWireframe
import segment.ViewEndRecord
import segment.ViewportResizeData
import segment.WebviewWireframe
import app.wireframe.Wireframe
import segment.WireframeClip
import storage.ValueSerializer
import styles.StyleChecks
import tasks.ProcessingRunnable
import tasks.SwitchRunnable
import tracking.Tracker
import tree.Node
import java.util.Collections
import java.util.LinkedList
import java.util.Stack
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class RecordedDataProcessor() : ActionBridge {
    /**
     * Read only by recordPendingCall, as the SourceElement attached to the finished
     * AnnotationData.
     */
    @JvmField
    var sourceElement: Any? = null

    /**
     * Used as the SnapshotProcessor in processItem, as the AnnotationLoader in the bridge methods
     * and as the Tracker in createMediaSession; the secondary constructor stores the vertices set
     * here.
     */
    @JvmField
    var processor: Any? = null

    /**
     * Cast to SdkLogger for queue logging and to AnnotationLoader in recordPendingCall; the
     * secondary constructor stores an empty map here.
     */
    @JvmField
    var sdkLogger: Any? = null

    /**
     * Cast to ExecutorService in processQueue and to ClassModel in recordPendingCall; the
     * secondary constructor stores the media session id here.
     */
    @JvmField
    var executor: Any? = null

    /**
     * Cast to the ConcurrentLinkedQueue of pending items and, in recordPendingCall, to the
     * ClassRef of the annotation; the secondary constructor stores the media content id here.
     */
    @JvmField
    var itemQueue: Any? = null

    /**
     * Cast to ScheduledExecutorService for delayed events and to the MutableList that receives
     * AnnotationData; the secondary constructor stores ScopeProperty.DEFAULT here.
     */
    @JvmField
    var scheduler: Any? = null

    /**
     * Cast to the HashMap of argument constants filled by the put methods and read by
     * recordPendingCall.
     */
    @JvmField
    var sessionState: Any? = null

    constructor(
        vertices: Set<*>?,
        mediaSessionId: String,
        mediaContentId: String
    ) : this() {
        val defaultProperty = ScopeProperty.DEFAULT
        // A null set becomes the shared empty set, and any other set is wrapped read-only, so
        // processor never holds null.
        val validVertices: Set<*> = if (vertices == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(vertices)
        }
        processor = validVertices
        val emptyMap: Map<*, *> = Collections.EMPTY_MAP
        sdkLogger = emptyMap
        executor = mediaSessionId
        itemQueue = mediaContentId
        scheduler = defaultProperty
        val combined = HashSet<Any?>(validVertices)
        val iterator = emptyMap.values.iterator()
        if (iterator.hasNext()) {
            throw Failures.fromIterator(iterator)
        }
        // Holds an unmodifiable view of a HashSet copy, so later changes to the caller's set do
        // not reach sessionState.
        sessionState = Collections.unmodifiableSet(combined)
    }

    fun enqueue(item: RecordedDataQueueItem) {
        // ConcurrentLinkedQueue is unbounded, so offer does not reject an item for lack of room;
        // the casts and offer can still throw.
        try {
            (itemQueue as ConcurrentLinkedQueue<RecordedDataQueueItem>).offer(item)
        } catch (e: IllegalArgumentException) {
            // Each of the three caught exceptions is logged through reportError and not rethrown,
            // so enqueue never passes these exceptions to its caller.
            reportError(e)
        } catch (e: ClassCastException) {
            reportError(e)
        } catch (e: NullPointerException) {
            reportError(e)
        }
    }

    fun reportError(exception: RuntimeException) {
        // Sends the exception with the fixed QueueErrorMessage to the MAINTAINER target; the
        // level, flag, null and final number are passed exactly as written.
        LogCalls.log(
            sdkLogger as SdkLogger,
            5,
            LogTarget.MAINTAINER,
            QueueErrorMessage.INSTANCE,
            exception,
            false,
            null,
            48
        )
    }

    /**
     * Handles exactly three kinds of item; any other RecordedDataQueueItem falls through the when
     * and is ignored.
     */
    fun processItem(item: RecordedDataQueueItem) {
        when (item) {
            is SnapshotRecordedDataQueueItem -> {
                val snapshotProcessor = processor as SnapshotProcessor
                val queuedContext = item.queuedItemContext
                val rumContext = queuedContext.rumContext
                val timestamp = queuedContext.timestamp
                val nodes = item.d
                val systemInfo = item.c
                val wireframes = ArrayList<Wireframe>()
                // Each root is flattened separately, and the visible wireframes of every root are
                // appended to wireframes in root order.
                for (root in nodes) {
                    val stack = Stack<Node>()
                    val flattened = LinkedList<Wireframe>()
                    stack.push(root)
                    while (!stack.isEmpty()) {
                        val node = stack.pop()
                        // Each wireframe of the popped node is recomputed with a clip that also
                        // accounts for all of the node's parents.
                        val resolved = node.wireframes.toList().map { wireframe ->
                            val parents = node.parents
                            val clip = when (wireframe) {
                                is ShapeWireframe -> wireframe.clip
                                is TextWireframe -> wireframe.clip
                                is ImageWireframe -> wireframe.clip
                                is PlaceholderWireframe -> wireframe.clip
                                is WebviewWireframe -> wireframe.clip
                            }
                            // A missing clip counts as zero on every side, so the parent checks
                            // below start from no clipping.
                            var clipTop = clip?.top ?: 0L
                            var clipLeft = clip?.left ?: 0L
                            var clipRight = clip?.right ?: 0L
                            var clipBottom = clip?.bottom ?: 0L
                            val bounds = WireframeUtils.resolveBounds(wireframe)
                            val parentBounds = parents.map { WireframeUtils.resolveBounds(it) }
                            // Clips the wireframe to the bounds of its parents.
                            for (parent in parentBounds) {
                                // Each side keeps the larger of its current clip and the distance
                                // the wireframe extends past the parent; for example, a top of 10
                                // under a parent top of 30 gives clipTop 20, while a bottom of 100
                                // under a parent bottom of 120 gives -20, so the existing 0 is
                                // kept.
                                clipTop = Math.max(parent.top - bounds.top, clipTop)
                                clipBottom = Math.max(bounds.bottom - parent.bottom, clipBottom)
                                clipLeft = Math.max(parent.left - bounds.left, clipLeft)
                                clipRight = Math.max(bounds.right - parent.right, clipRight)
                            }
                            // The clip becomes null when no side is positive, so a wireframe that
                            // fits inside all its parents carries no clip object.
                            val clipDimensions: WireframeClip? =
                                if (clipTop <= 0L && clipBottom <= 0L && clipLeft <= 0L && clipRight <= 0L) {
                                    null
                                } else {
                                    WireframeClip(clipTop, clipBottom, clipLeft, clipRight)
                                }
                            // Only the clip changes; every other field of the wireframe is copied
                            // unchanged into the new instance.
                            when (wireframe) {
                                is ShapeWireframe -> wireframe.copy(clip = clipDimensions)
                                is TextWireframe -> wireframe.copy(clip = clipDimensions)
                                is ImageWireframe -> ImageWireframe(
                                    wireframe.id,
                                    wireframe.x,
                                    wireframe.y,
                                    wireframe.width,
                                    wireframe.height,
                                    clipDimensions,
                                    wireframe.shapeStyle,
                                    wireframe.border,
                                    wireframe.base64,
                                    wireframe.resourceId,
                                    wireframe.mimeType,
                                    wireframe.isEmpty
                                )

                                is PlaceholderWireframe -> PlaceholderWireframe(
                                    wireframe.id,
                                    wireframe.x,
                                    wireframe.y,
                                    wireframe.width,
                                    wireframe.height,
                                    clipDimensions,
                                    wireframe.label
                                )

                                is WebviewWireframe -> WebviewWireframe(
                                    wireframe.id,
                                    wireframe.x,
                                    wireframe.y,
                                    wireframe.width,
                                    wireframe.height,
                                    clipDimensions,
                                    wireframe.shapeStyle,
                                    wireframe.border,
                                    wireframe.slotId,
                                    wireframe.isVisible
                                )
                            }
                        }
                        for (wireframe in resolved) {
                            flattened.add(wireframe)
                        }
                        val children = node.children
                        // Children are pushed last to first, so the first child is popped first;
                        // root A with children B and C flattens to A, B, C, and a parent therefore
                        // comes before its descendants.
                        for (i in children.size - 1 downTo 0) {
                            stack.push(children[i])
                        }
                    }
                    // Keeps only wireframes that have a size, something to draw and
                    // are not covered by an opaque wireframe drawn above them.
                    val visible = flattened.filterIndexed { index, wireframe ->
                        val bounds = WireframeUtils.resolveBounds(wireframe)
                        // Zero-width or zero-height wireframes are dropped, and so are shapes with
                        // neither style nor border, since they draw nothing.
                        if (bounds.width > 0L && bounds.height > 0L &&
                            (wireframe !is ShapeWireframe || wireframe.shapeStyle != null || wireframe.border != null)
                        ) {
                            // Only later entries in the flattened list can cover this one, because
                            // the pre-order puts wireframes drawn on top after those below them.
                            val topWireframes = flattened.drop(index + 1)
                            val wireframeBounds = WireframeUtils.resolveBounds(wireframe)
                            !topWireframes.any { top ->
                                val topBounds = WireframeUtils.resolveBounds(top)
                                // A later wireframe covers this one only if it contains it on all
                                // four sides; a top spanning 0 to 100 covers a wireframe spanning
                                // 0 to 100, but a top starting at 10 does not.
                                if (topBounds.left > wireframeBounds.left ||
                                    topBounds.right < wireframeBounds.right ||
                                    topBounds.top > wireframeBounds.top ||
                                    topBounds.bottom < wireframeBounds.bottom
                                ) {
                                    false
                                } else {
                                    // Images never hide what is under them, shapes and text hide
                                    // it only when StyleChecks reports their style as opaque, and
                                    // placeholders and webviews always hide it.
                                    when (top) {
                                        is ImageWireframe -> false
                                        is ShapeWireframe -> StyleChecks.isOpaque(top.shapeStyle)
                                        is TextWireframe -> StyleChecks.isOpaque(top.shapeStyle)
                                        is PlaceholderWireframe, is WebviewWireframe -> true
                                    }
                                }
                            }
                        } else {
                            false
                        }
                    }
                    wireframes.addAll(visible)
                }

                // When no wireframe is visible, nothing is written and none of the previous state
                // is updated.
                if (!wireframes.isEmpty()) {
                    val records = LinkedList<Record>()
                    // A change in any one of the application, session or view ids counts as a new
                    // context.
                    val contextChanged = !(rumContext.applicationId == snapshotProcessor.previousContext.applicationId &&
                        rumContext.sessionId == snapshotProcessor.previousContext.sessionId &&
                        rumContext.viewId == snapshotProcessor.previousContext.viewId)
                    val intervalElapsed: Boolean
                    // Checking the interval also restarts it, so a full snapshot forced by time
                    // resets the timer for the next one.
                    if (System.nanoTime() - snapshotProcessor.lastFullSnapshotTimestampNs >=
                        SnapshotProcessor.FULL_SNAPSHOT_INTERVAL_NS
                    ) {
                        snapshotProcessor.lastFullSnapshotTimestampNs = System.nanoTime()
                        intervalElapsed = true
                    } else {
                        intervalElapsed = false
                    }
                    val orientationChanged = systemInfo.orientation != snapshotProcessor.previousOrientation
                    // A full snapshot is sent when the view changed, the interval elapsed
                    // or the orientation changed.
                    val isFullSnapshot = contextChanged || intervalElapsed || orientationChanged
                    val recordWriter = snapshotProcessor.recordWriter
                    val screenBounds = systemInfo.screenBounds
                    if (contextChanged) {
                        // The view-end record is written as its own batch under the previous ids,
                        // and only when that previous context is valid, so it precedes the new
                        // view's records.
                        if (snapshotProcessor.previousContext.isValid()) {
                            val viewEnd = ViewEndRecord(timestamp)
                            val previousContext = snapshotProcessor.previousContext
                            val endRecords = listOf(viewEnd)
                            recordWriter.write(
                                EnrichedRecord(
                                    previousContext.applicationId,
                                    previousContext.sessionId,
                                    previousContext.viewId,
                                    endRecords
                                )
                            )
                        }
                        // A new context starts with meta and focus records, then any viewport
                        // resize, then the snapshot, all stamped with the item's timestamp.
                        val metaData = MetaData(screenBounds.width, screenBounds.height)
                        val metaRecord = MetaRecord(timestamp, metaData)
                        val focusData = FocusData()
                        val focusRecord = FocusRecord(timestamp, focusData)
                        records.add(metaRecord)
                        records.add(focusRecord)
                    }
                    if (orientationChanged) {
                        val resizeData = ViewportResizeData(screenBounds.width, screenBounds.height)
                        records.add(IncrementalSnapshotRecord(timestamp, resizeData))
                    }
                    if (isFullSnapshot) {
                        val fullSnapshotData = FullSnapshotData(wireframes)
                        records.add(FullSnapshotRecord(timestamp, fullSnapshotData))
                    } else {
                        // Otherwise the current wireframes are compared with those of the last
                        // processed snapshot; a null result adds no snapshot record.
                        val mutationData = snapshotProcessor.mutationResolver.resolveMutations(
                            snapshotProcessor.previousWireframes as List<Wireframe>,
                            wireframes
                        )
                        if (mutationData != null) {
                            records.add(IncrementalSnapshotRecord(timestamp, mutationData))
                        }
                    }
                    // The current wireframes and orientation become the baseline for the next
                    // comparison, whether or not any record was produced.
                    snapshotProcessor.previousWireframes = wireframes
                    snapshotProcessor.previousOrientation = systemInfo.orientation
                    // The records list can be empty when nothing changed, and then no batch is
                    // written.
                    if (!records.isEmpty()) {
                        recordWriter.write(
                            EnrichedRecord(
                                rumContext.applicationId,
                                rumContext.sessionId,
                                rumContext.viewId,
                                records
                            )
                        )
                    }
                    // The context is updated last, so the view-end and change checks above still
                    // compared against the old one.
                    snapshotProcessor.previousContext = item.queuedItemContext.rumContext
                }
            }

            is TouchEventRecordedDataQueueItem -> {
                val snapshotProcessor = processor as SnapshotProcessor
                val rumContext = item.queuedItemContext.rumContext
                val touchEvents = item.c
                // Touch records are written under the item's RUM ids as they are, with no
                // comparison against earlier state.
                val record = EnrichedRecord(
                    rumContext.applicationId,
                    rumContext.sessionId,
                    rumContext.viewId,
                    touchEvents
                )
                snapshotProcessor.recordWriter.write(record)
            }

            is ResourceRecordedDataQueueItem -> {
                val snapshotProcessor = processor as SnapshotProcessor
                val hashStore = snapshotProcessor.resourceHashStore
                val resourceHash = item.c
                val knownHashes = hashStore.knownHashes as MutableSet<String>
                // A hash already in the known set skips both the store update and the resource
                // write.
                if (!knownHashes.contains(resourceHash)) {
                    // The hash is recorded and persisted only while the store is enabled; when it
                    // is disabled, the resource is still written but the same hash will be written
                    // again next time.
                    if ((hashStore.enabled as AtomicBoolean).get()) {
                        knownHashes.add(resourceHash)
                        val lastUpdate = hashStore.lastUpdate as AtomicLong
                        val hashes = knownHashes.toList()
                        // The entry holds the lastUpdate counter object itself and a snapshot list
                        // of all known hashes, so the whole set is stored each time.
                        val entry = ResourceHashesEntry(lastUpdate, hashes)
                        val feature = (hashStore.core as SdkCore).getFeature("session-replay-resources")
                        // When the resources feature is not registered, the hash stays in memory
                        // only.
                        if (feature != null) {
                            feature.dataStore.setValue(
                                "resource-hash-store",
                                entry,
                                hashStore.serializer as ValueSerializer
                            )
                        }
                    }
                    val data = item.d
                    val resource = EnrichedResource(resourceHash, data)
                    snapshotProcessor.resourceWriter.writeResource(resource)
                }
            }
        }
    }

    fun scheduleDelayed(vararg events: PendingEvent) {
        // Runs the given events once on scheduler, one second after this call.
        val task = SwitchRunnable(24, this, events)
        val unit = TimeUnit.SECONDS
        (scheduler as ScheduledExecutorService).schedule(task, 1L, unit)
    }

    fun processQueue() {
        // An empty queue submits no task, so calls with nothing pending cost only this check.
        if ((itemQueue as ConcurrentLinkedQueue<*>).isEmpty()) {
            return
        }
        val task = ProcessingRunnable(12, this)
        val logger = sdkLogger as SdkLogger
        // submitSafe receives the task label and logger along with the executor and task.
        ExecutorExtensions.submitSafe(executor as ExecutorService, "Recorded Data queue processing", logger, task)
    }

    override fun recordPendingCall() {
        val arguments = sessionState as HashMap<Identifier, ConstantValue>
        val loader = sdkLogger as AnnotationLoader
        val annotationClass = itemQueue as ClassRef
        var skipped = false
        // For the MARKER annotation, the class named by its "value" argument can also cause the
        // whole annotation to be skipped.
        if (annotationClass == KnownAnnotations.MARKER) {
            val value = arguments[Identifier.of("value")]
            // A missing value, or one that is not a normal class literal, leaves skipped false, so
            // only the annotation's own class is checked.
            val literalConstant = value as? ClassLiteralConstant
            if (literalConstant != null) {
                val normalValue = literalConstant.value as? NormalClassValue
                if (normalValue != null) {
                    skipped = loader.isSkipped(normalValue.literal.classRef)
                }
            }
        }
        // A skipped annotation adds nothing to scheduler, and the collected arguments are dropped.
        if (skipped || loader.isSkipped(annotationClass)) {
            return
        }
        // The AnnotationData pairs the default type of the ClassModel in executor with all
        // arguments gathered by the put methods.
        val data = AnnotationData(
            (executor as ClassModel).defaultType(),
            arguments,
            sourceElement as SourceElement
        )
        (scheduler as MutableList<AnnotationData>).add(data)
    }

    /**
     * Array-valued arguments are gathered by a collector that is given the argument name and this
     * bridge.
     */
    override fun openNestedContext(receiver: Identifier): ArrayBridge =
        ArrayValueCollector(processor as AnnotationLoader, receiver, this)

    override fun beginCall(
        category: ClassRef, name: Identifier,
    ): ActionBridge {
        // The same new list goes to loadAnnotation and to the StateHolder, so both refer to one
        // list for the nested annotation.
        val className = ArrayList<AnnotationData>()
        val noSource = SourceElement.NO_SOURCE
        val nested = (processor as AnnotationLoader).loadAnnotation(category, noSource, className)
        return StateHolder(nested, this, name, className)
    }

    override fun putValue(name: Identifier, value: ClassLiteral) {
        // Putting a name again replaces its earlier constant, since arguments are kept in a
        // HashMap.
        val constant = ClassLiteralConstant(NormalClassValue(value))
        (sessionState as HashMap<Identifier, ConstantValue>).put(name, constant)
    }

    override fun putObject(name: Identifier, value: Any?) {
        // AnnotationLoader.createConstant decides which ConstantValue the raw value becomes.
        val constant = AnnotationLoader.createConstant(processor as AnnotationLoader, name, value)
        (sessionState as HashMap<Identifier, ConstantValue>).put(name, constant)
    }

    override fun putReference(name: Identifier, value: ClassRef, reference: Identifier) {
        // Stores the enum entry as the pair of its class and entry name.
        val constant = EnumConstant(value, reference)
        (sessionState as HashMap<Identifier, ConstantValue>).put(name, constant)
    }

    companion object {
        @JvmStatic
        fun createMediaSession(
            classInfo: RecordedDataProcessor,
            content: String
        ): MediaSession {
            // The session id is generated before the content check, so an empty content id throws
            // IllegalArgumentException after one UUID is created.
            val mediaSessionId = UUID.randomUUID().toString()
            if (content.length <= 0) {
                throw IllegalArgumentException("Content id can't be empty")
            }
            if (mediaSessionId.length <= 0) {
                throw IllegalArgumentException("Media session id can't be empty")
            }
            // The new MediaSession receives the given processor and uses its processor field as
            // the Tracker.
            return MediaSession(mediaSessionId, content, classInfo, classInfo.processor as Tracker)
        }
    }
}
