/*
 * The class packs several unrelated one-argument callbacks into a single function type. Each
 * instance stores three captured values and an integer kind, and invoke casts both the captures
 * and the argument to whatever that kind expects before running its branch. Instances share no
 * state. A kind paired with the wrong captures fails with a ClassCastException only when invoked.
 * The file-level suppressions allow access to internal Compose members such as androidViewsHandler
 * and the LayoutNode owner, and allow the unchecked generic casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.lambda

import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import animation.EnterAnimation
import animation.ExitAnimation
import animation.TransitionHandle
import animation.VisibilityState
import app.ui.banner.BannerComposables
import checks.Errors
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import context.DatadogContext
import dnd.DropEvent
import dnd.DropManager
import dnd.DropNode
import drawing.DrawingScope
import effects.EffectDisposal
import focus.FocusTarget
import focus.FocusTree
import hex.HexUtils
import items.ItemHandler
import java.util.Collections
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.logging4.LogSource
import meta.SpanDetails
import model.SpanApplication
import model.SpanContext
import model.SpanEvent
import model.SpanEventData
import model.SpanKey
import model.SpanMetrics
import model.SpanNetwork
import model.SpanNetworkContainer
import model.SpanNetworkInfo
import model.SpanServiceInfo
import model.SpanSession
import model.SpanSource
import model.SpanUser
import model.SpanView
import node.NodeOwners
import node.TraversalAction
import position.PositionUtils
import replay.ResourceFile
import span.TraceSpan
import state.StateHolder
import storage.EventBatch
import storage.EventWriter
import trace.TraceWriter
import transition.TransitionValue
import app.utils.AppUtils

/**
 * Single-argument function whose behaviour is selected by [kind]; the three captured
 * values are interpreted according to that kind.
 */
class DispatchLambda2(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes kind at 9. No when branch names 9, so invoke runs the final else branch, which filters
     * focus-search candidates using this target, tree and predicate.
     */
    constructor(target: FocusTarget, tree: FocusTree, function: (FocusTarget) -> Boolean) :
        this(target, tree, function, 9)

    /**
     * Every cast below is unchecked against the kind. Any kind not listed, not only 9, reaches the
     * focus branch and will fail if its captures are not focus values.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // Delegates to ItemHandler.handle. The argument is passed as the payload, and the two
        // captured slots follow it in order.
        0 -> ItemHandler.handle(capturedA as ItemHandler, input as Payload, capturedB as Slot, capturedC as Slot)
        1 -> {
            val writer = input as EventWriter
            // capturedA serves only as a monitor. A null value throws here, before any metadata is
            // built.
            val lock = capturedA!!
            val resource = capturedB as ResourceFile
            val datadogContext = capturedC as DatadogContext
            // Reading the context and writing the batch both happen under the captured lock, so
            // callers sharing that lock write one batch at a time.
            synchronized(lock) {
                // If the rum feature map is missing, lacks application_id, or holds a non-String
                // id, the fallback on the next line is used instead.
                val rumContext = datadogContext.featuresContext["rum"] as Map<*, *>?
                val applicationId = rumContext?.get("application_id") as? String ?: ""
                val metadata = JsonObject()
                metadata.addProperty("applicationId", applicationId)
                metadata.addProperty("filename", resource.filename)
                // The metadata is JSON encoded as UTF-8 bytes, for example
                // {"applicationId":"abc","filename":"f1"}.
                val metadataBytes = metadata.toString().toByteArray(Charsets.UTF_8)
                // The file bytes travel as the batch payload, and the JSON goes in the separate
                // metadata slot.
                writer.write(EventBatch(resource.data, metadataBytes), 1)
            }
            Unit
        }
        2 -> {
            val drawCanvas = (input as DrawingScope).drawContext.canvas
            val holder = capturedA as ViewFactoryHolder
            // A GONE view is skipped entirely, and holder.c0 is left untouched.
            if (holder.view.visibility != View.GONE) {
                holder.c0 = true
                // If the node's owner is not an AndroidComposeView, nothing is drawn, but c0 is
                // still raised and lowered.
                val composeView = (capturedB as LayoutNode).owner as? AndroidComposeView
                if (composeView != null) {
                    // Draws the view held by capturedC, which need not be the holder whose
                    // visibility was checked, onto the platform Canvas behind the Compose canvas.
                    val androidCanvas: Canvas = drawCanvas.nativeCanvas
                    composeView.androidViewsHandler
                    (capturedC as ViewFactoryHolder).draw(androidCanvas)
                }
                holder.c0 = false
            }
            Unit
        }
        // Ignores the argument and returns a new EffectDisposal built from the captures.
        3 -> EffectDisposal(capturedA as StateHolder, capturedB, capturedC as TransitionHandle, 5)
        4 -> {
            val layerScope = input as GraphicsLayerScope
            // Any absent TransitionValue falls back to the identity: alpha 1, scale 1, origin
            // Center.
            val alphaValue = capturedA as TransitionValue?
            layerScope.alpha = if (alphaValue != null) (alphaValue.value as Number).toFloat() else 1.0f
            val scaleValue = capturedB as TransitionValue?
            layerScope.scaleX = if (scaleValue != null) (scaleValue.value as Number).toFloat() else 1.0f
            // The scale value is applied to both axes, so a value of 0.8 gives scaleX = scaleY =
            // 0.8.
            layerScope.scaleY = if (scaleValue != null) (scaleValue.value as Number).toFloat() else 1.0f
            val originValue = capturedC as TransitionValue?
            layerScope.transformOrigin =
                if (originValue != null) originValue.value as TransformOrigin else TransformOrigin.Center
            Unit
        }
        5 -> {
            // Ordinals 0 and 2 search both animations for a scale origin, trying them in opposite
            // orders. Ordinal 1 uses the captured origin, and any other ordinal throws.
            val ordinal = (input as VisibilityState).ordinal
            var origin: TransformOrigin? = null
            val enter = capturedB as EnterAnimation
            val exit = capturedC as ExitAnimation
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Leaving: prefer the exit scale's origin, then the enter one
                    val exitScale = exit.data.scale
                    if (exitScale != null) {
                        origin = exitScale.transformOrigin
                    } else {
                        val enterScale = enter.data.scale
                        if (enterScale != null) {
                            origin = enterScale.transformOrigin
                        }
                    }
                } else {
                    // The captured origin may be null; in that case the result below falls back to
                    // Center.
                    origin = capturedA as TransformOrigin?
                }
            } else {
                // Entering: prefer the enter scale's origin, then the exit one
                val enterScale = enter.data.scale
                if (enterScale != null) {
                    origin = enterScale.transformOrigin
                } else {
                    val exitScale = exit.data.scale
                    if (exitScale != null) {
                        origin = exitScale.transformOrigin
                    }
                }
            }
            // Center applies when no origin was found. For example, ordinal 2 with neither
            // animation having a scale gives Center.
            origin ?: TransformOrigin.Center
        }
        7 -> {
            // Visits each node when a drag starts. It asks every attached node whether it accepts
            // the session and records which ones do.
            val node = input as DropNode
            if (!node.isAttached) {
                // A detached node's whole subtree is skipped, so none of its descendants are
                // asked.
                TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                // A target still set from an earlier session is reported through Errors.fail.
                if (node.target != null) {
                    Errors.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                }
                val onStart = node.onStart
                // A node without an onStart callback gets a null target and counts as not
                // interested.
                val target = if (onStart != null) onStart.invoke(capturedA as DropEvent) else null
                node.target = target
                val interested = target != null
                // Interested nodes are registered with the drag-and-drop manager of capturedB's
                // owner. Kind 8 later searches this same set.
                if (interested) {
                    (NodeOwners.requireOwner(capturedB as DropNode).dragAndDropManager as DropManager)
                        .interestedNodes.add(node)
                }
                val anyInterested = capturedC as Ref.BooleanRef
                // The flag is OR-accumulated and never reset, so one interested node makes it true
                // for the whole traversal.
                anyInterested.element = anyInterested.element || interested
                TraversalAction.ContinueTraversal
            }
        }
        8 -> {
            // Hit-tests during traversal. A node must be registered as interested and must contain
            // the drop event's position.
            val node = input as DropNode
            if ((NodeOwners.requireOwner(capturedB as DropNode).dragAndDropManager as DropManager)
                    .interestedNodes.contains(node) &&
                BannerComposables.containsPoint(node, PositionUtils.positionOf(capturedC as DropEvent))
            ) {
                (capturedA as Ref.ObjectRef<Any?>).element = node
                TraversalAction.CancelTraversal
            } else {
                TraversalAction.ContinueTraversal
            }
        }
        6 -> {
            // Converts each captured TraceSpan into a SpanEvent, passes it through the mapper,
            // serializes it and writes it. Each span is handled independently.
            val writer = input as EventWriter
            val spans = capturedA as ArrayList<TraceSpan>
            val traceWriter = capturedB as TraceWriter
            val datadogContext = capturedC as DatadogContext
            for (span in spans) {
                // The server time offset is read per span and added to its start time when the
                // event is built.
                val serverTimeOffset = datadogContext.time.serverTimeOffset
                // Only numeric tags become metrics. For example, tags {"a":3,"b":"x"} yield
                // metrics {"a":3}; all tags still reach meta as strings.
                val metricsMap = span.context.tags
                    .filterValues { it is Number }
                    .mapValues { it.value as Number }
                    .toMutableMap()
                val samplingPriority = span.context.samplingPriority
                // -128 marks an unset sampling priority
                if (samplingPriority != -128) {
                    metricsMap["_sampling_priority_v1"] = samplingPriority
                }
                // Only a span whose parentId is 0 gets the top-level metric 1; every other span
                // gets null.
                val topLevel = if (span.context.parentId == 0L) 1L else null
                val metrics = SpanMetrics(topLevel, metricsMap)

                val deviceInfo = datadogContext.deviceInfo
                // Maps the device type ordinal to another number that is not in the same order;
                // for example, ordinal 3 gives 2. An ordinal above 6 throws.
                val deviceType = when (deviceInfo.type.ordinal) {
                    0 -> 1
                    1 -> 3
                    2 -> 4
                    3 -> 2
                    4 -> 5
                    5 -> 6
                    6 -> 7
                    else -> throw NoWhenBranchMatchedException()
                }
                val device = SpanSource(
                    deviceInfo.name,
                    deviceInfo.model,
                    deviceInfo.brand,
                    deviceType,
                    deviceInfo.architecture,
                )
                val os = SpanServiceInfo(deviceInfo.osName, deviceInfo.osVersion, deviceInfo.osMajorVersion)

                val networkInfo = datadogContext.networkInfo
                val carrierId = networkInfo.carrierId
                val carrierName = networkInfo.carrierName
                // The SIM carrier object is omitted only when both carrier id and carrier name are
                // null.
                val simCarrier = if (carrierId == null && carrierName == null) {
                    null
                } else {
                    SpanNetwork(carrierId?.toString(), carrierName)
                }
                val signalStrength = networkInfo.strength?.toString()
                val downlinkKbps = networkInfo.downlinkKbps?.toString()
                val uplinkKbps = networkInfo.uplinkKbps?.toString()
                // Converts the connectivity code to a name. Only codes 1 through 12 are mapped,
                // and any other value throws NullPointerException.
                val connectivity = when (networkInfo.connectivity) {
                    1 -> "NETWORK_NOT_CONNECTED"
                    2 -> "NETWORK_ETHERNET"
                    3 -> "NETWORK_WIFI"
                    4 -> "NETWORK_WIMAX"
                    5 -> "NETWORK_BLUETOOTH"
                    6 -> "NETWORK_2G"
                    7 -> "NETWORK_3G"
                    8 -> "NETWORK_4G"
                    9 -> "NETWORK_5G"
                    10 -> "NETWORK_MOBILE_OTHER"
                    11 -> "NETWORK_CELLULAR"
                    12 -> "NETWORK_OTHER"
                    else -> throw NullPointerException()
                }
                val network = SpanNetworkContainer(
                    SpanNetworkInfo(simCarrier, signalStrength, downlinkKbps, uplinkKbps, connectivity)
                )

                val userInfo = datadogContext.userInfo
                val user = SpanUser(
                    userInfo.id,
                    userInfo.name,
                    userInfo.email,
                    userInfo.additionalProperties.toMutableMap(),
                )

                // A tag that is present but not a String still creates the wrapper object, holding
                // a null id.
                val applicationId = span.context.tags["application_id"]
                val application = if (applicationId != null) SpanApplication(applicationId as? String) else null
                val sessionId = span.context.tags["session_id"]
                val session = if (sessionId != null) SpanSession(sessionId as? String) else null
                val viewId = span.context.tags["view.id"]
                val view = if (viewId != null) SpanView(viewId as? String) else null
                val dd = SpanContext(datadogContext.source, application, session, view)

                // The high 64 bits of the trace id go into meta as _dd.p.id, while the low bits
                // become the event's trace id.
                val traceIdHigh = HexUtils.toHexString(span.context.traceId.highOrderBits(), 16)
                val tagStrings = span.context.tags.mapValues { it.value.toString() }
                val metaMap = LinkedHashMap<String, String>()
                // Baggage is added first and tags second, so a tag overwrites baggage with the
                // same key. _dd.p.id and variant then overwrite both.
                metaMap.putAll(Collections.unmodifiableMap(span.context.baggageItems))
                metaMap.putAll(tagStrings)
                metaMap["_dd.p.id"] = traceIdHigh
                metaMap["variant"] = datadogContext.variant

                // Spans with no links omit _dd.span_links. Otherwise every link is rendered as one
                // JSON object, and the array is stored in meta as a string.
                val spanLinks = if (span.links.isEmpty()) {
                    null
                } else {
                    val linkObjects = span.links.map { link ->
                        val linkTraceId = link.traceId.toHexString()
                        val linkSpanId = HexUtils.toHexString(link.spanId, 16)
                        // The attribute map is always empty, so every link carries
                        // "attributes":{}.
                        val attributes: Map<String, String> = Collections.emptyMap()
                        val attributesJson = JsonObject()
                        for ((key, value) in attributes) {
                            attributesJson.addProperty(key, value)
                        }
                        val linkJson = JsonObject()
                        linkJson.addProperty("trace_id", linkTraceId)
                        linkJson.addProperty("span_id", linkSpanId)
                        linkJson.add("attributes", attributesJson)
                        val flags = link.flags
                        // Flags and tracestate are included only when they are non-zero or
                        // non-empty, respectively.
                        if (flags != 0.toByte()) {
                            linkJson.addProperty("flags", flags)
                        }
                        val traceState = link.traceState
                        if (traceState.length > 0) {
                            linkJson.addProperty("tracestate", traceState)
                        }
                        linkJson
                    }
                    val linksJson = JsonArray()
                    for (linkJson in linkObjects) {
                        linksJson.add(linkJson)
                    }
                    linksJson.toString()
                }
                if (spanLinks != null) {
                    metaMap["_dd.span_links"] = spanLinks
                }

                val eventData = SpanEventData(
                    datadogContext.version,
                    dd,
                    SpanDetails(),
                    SpanKey(datadogContext.sdkVersion),
                    user,
                    null,
                    network,
                    device,
                    os,
                    metaMap,
                )
                val event = SpanEvent(
                    HexUtils.toHexString(span.context.traceId.lowOrderBits(), 16),
                    HexUtils.toHexString(span.context.spanId, 16),
                    HexUtils.toHexString(span.context.parentId, 16),
                    span.context.resourceName.toString(),
                    span.context.operationName.toString(),
                    span.context.serviceName,
                    span.duration,
                    span.startTime + serverTimeOffset,
                    if (span.context.errorFlag) 1L else 0L,
                    metrics,
                    eventData,
                )
                // The event mapper can drop an event by returning null, in which case that span
                // writes nothing.
                val mappedEvent = traceWriter.eventMapper.map(event) as SpanEvent?
                if (mappedEvent != null) {
                    try {
                        // Serialization runs outside the lock; only the write is synchronized on
                        // the trace writer.
                        val bytes = traceWriter.serializer.serialize(datadogContext, mappedEvent)
                            .toByteArray(Charsets.UTF_8)
                        synchronized(traceWriter) {
                            writer.write(EventBatch(bytes, EventBatch.EMPTY_METADATA), 1)
                        }
                    } catch (throwable: Throwable) {
                        // A failure in serializing or writing is logged to the user and telemetry
                        // targets, and the loop goes on to the next span.
                        AppUtils.reportListWithDefaults(
                            traceWriter.logger,
                            5,
                            listOf(LogSource.USER, LogSource.TELEMETRY),
                            { "Failed to serialize span event ${mappedEvent.javaClass.simpleName}" },
                            throwable,
                            null,
                            48,
                        )
                    }
                }
            }
            Unit
        }
        else -> {
            // Filters candidates during a focus search. The captured target itself is rejected
            // with false.
            val target = input as FocusTarget
            if (target == capturedA as FocusTarget?) {
                false
            } else {
                // A candidate equal to the tree's root throws. Every other candidate is decided by
                // the captured predicate.
                if (target == (capturedB as FocusTree).root) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                (capturedC as (FocusTarget) -> Boolean).invoke(target)
            }
        }
    }
}
