/*
 * Implements a Compose paint on top of an Android Paint, and reuses the same four fields for ad
 * event reporting, navigation saved state and plain records, with field meanings set by whichever
 * constructor ran. For ad reporting, colorFilter holds an AdState, paint holds the
 * MainHandlerDispatcher that events go through, and shader holds the Timeline that supplies the
 * duration. The reportProgress, onAdEvent and onAdEnd methods read that state to decide whether to
 * dispatch, and every ad method is synchronized on the instance. The paint setters write through
 * to the native Paint and, for shader and colorFilter, also keep the Compose value.
 */
package app.ads3

import ads.manager.AdState
import ads.model.AdClient
import ads.model.AdQuartile
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.player.AdItem
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.w_2
import app.ads.flow.Timeline
import app.nav.NavEntry
import app.playback.events.AdBreakStarted
import app.playback.events.AdError2
import app.playback.events.AdFinishedEvent
import app.playback.events.AdProgress
import app.playback.events.AdQuartileEvent
import app.selection.EventDispatcher
import app.utils.AppUtils
import checks.Checks
import dispatch.MainHandlerDispatcher
import errors.Errors
import java.io.Serializable
import java.util.Collections
import pairs.Pair2
import registry.SavedStateController
import request.RequestBuilder
import savedstate.StateReader
import valueflow.ValueFlow

/**
 * Shared holder for several roles: a Compose paint backed by [Paint], an ad event
 * reporter, a navigation entry's saved state and plain value records.
 * The meaning of each field depends on the constructor that was used.
 */
class PaintWrapper : androidx.compose.ui.graphics.Paint {
    /**
     * Holds the native Paint, a MainHandlerDispatcher, or an id String, depending on the
     * constructor.
     */
    val paint: Any?
    var blendMode: Int = 0
    /**
     * Holds a Shader, a Timeline, navigation arguments, a list or a String, depending on the
     * constructor.
     */
    var shader: Any? = null
    /**
     * Holds a ColorFilter, an AdState, a Bundle, a byte array or a RequestBuilder, depending on
     * the constructor.
     */
    var colorFilter: Any? = null

    constructor(
        blendMode: Int,
        shader: Serializable?,
        nativePaint: Any?,
        colorFilter: Any?
    ) {
        this.paint = nativePaint
        this.blendMode = blendMode
        this.shader = shader
        this.colorFilter = colorFilter
    }

    /**
     * If the state is still None, this first dispatches a break event through onAdBreakEnd, using
     * the provider read from the item's flow. It then moves to Ad, so quartile and end events are
     * accepted afterwards.
     */
    @Synchronized
    fun reportProgress(time: Double, volume: Double, adItem: AdItem?) {
        if ((colorFilter as AdState) == AdState.None) {
            onAdBreakEnd(adItem?.adBreakFlow?.let { (it.source as ValueFlow<*>).value as AdBreakProvider? })
        }
        colorFilter = AdState.Ad
        if (adItem == null) return

        // A duration of -1.0 is treated as 0.0 before the offset is asked for.
        val duration = (shader as Timeline).duration.takeIf { it != -1.0 } ?: 0.0
        val offset = adItem.getOffsetOr0(duration)
        val podIndex = (adItem.configState.value as InternalAdItem).podIndex
        val dispatcher: EventDispatcher = paint as MainHandlerDispatcher
        dispatcher.dispatchEvent(
            AdProgress(AdClient.Ima, null, 0, time, offset, podIndex, volume, adItem.adMetadata)
        )
    }

    /**
     * Quartiles are dropped unless an ad is currently in progress.
     */
    @Synchronized
    fun onAdEvent(quartile: AdQuartile) {
        if ((colorFilter as AdState) != AdState.Ad) return
        val dispatcher: EventDispatcher = paint as MainHandlerDispatcher
        dispatcher.dispatchEvent(AdQuartileEvent(quartile))
    }

    /**
     * Sets AdBreak regardless of the current state and forwards the given event unchanged.
     */
    @Synchronized
    fun onAdBreakStart(error: AdError2) {
        colorFilter = AdState.AdBreak
        val dispatcher: EventDispatcher = paint as MainHandlerDispatcher
        dispatcher.dispatchEvent(error)
    }

    /**
     * Only leaves the Ad state, so a second call for the same ad does nothing until reportProgress
     * runs again.
     */
    @Synchronized
    fun onAdEnd(adItem: AdItem?) {
        if ((colorFilter as AdState) != AdState.Ad) return
        colorFilter = AdState.AdBreak

        val dispatcher: EventDispatcher = paint as MainHandlerDispatcher
        dispatcher.dispatchEvent(AdFinishedEvent(adMetadata = adItem?.adMetadata))
    }

    /**
     * Dispatches AdBreakStarted and sets AdBreak; reportProgress calls it on the first progress
     * after None.
     */
    @Synchronized
    fun onAdBreakEnd(adBreakProvider: AdBreakProvider?) {
        colorFilter = AdState.AdBreak

        val dispatcher: EventDispatcher = paint as MainHandlerDispatcher
        dispatcher.dispatchEvent(AdBreakStarted(adBreakProvider))
    }

    /**
     * The native-paint constructor sets blendMode to 3, so such an instance yields 512 here.
     */
    fun typeFlags(): Int = when (blendMode) {
        2 -> 2048
        3 -> 512
        else -> 0
    }

    // Stroke cap as Compose value: 0 butt, 1 round, 2 square.
    override fun g(): Int = when ((paint as Paint).strokeCap) {
        Paint.Cap.BUTT -> 0
        Paint.Cap.ROUND -> 1
        Paint.Cap.SQUARE -> 2
        else -> 0
    }

    // Stroke join as Compose value: 0 miter, 1 round, 2 bevel.
    override fun h(): Int = when ((paint as Paint).strokeJoin) {
        Paint.Join.MITER -> 0
        Paint.Join.BEVEL -> 2
        Paint.Join.ROUND -> 1
        else -> 0
    }

    /**
     * Scales 0..1 to 0..255; for example, 0.5f gives 127.5, which rounds to 128.
     */
    override fun i(alpha: Float) {
        (paint as Paint).alpha = kotlin.math.round(alpha * 255.0f).toInt()
    }

    /**
     * Returns early when the mode is unchanged. On SDK 29 and later the mode goes to
     * Paint.blendMode, and otherwise it goes through a PorterDuffXfermode.
     */
    override fun j(mode: Int) {
        if (blendMode == mode) return
        blendMode = mode
        val sdkVersion = Build.VERSION.SDK_INT
        val nativePaint = paint as Paint
        if (sdkVersion >= 29) {
            nativePaint.blendMode = w_2.z(mode)
            return
        }
        nativePaint.xfermode = PorterDuffXfermode(w_2.G(mode))
    }

    override fun k(color: Long) {
        (paint as Paint).color = w_2.C(color)
    }

    /**
     * Keeps the Compose filter in colorFilter, while the native paint receives its a_6 value.
     */
    override fun l(filter: ColorFilter?) {
        colorFilter = filter
        (paint as Paint).colorFilter = filter?.a_6
    }

    /**
     * Any nonzero quality turns bitmap filtering on.
     */
    override fun m(quality: Int) {
        (paint as Paint).isFilterBitmap = quality != 0
    }

    override fun n(shader: Shader?) {
        this.shader = shader
        (paint as Paint).shader = shader
    }

    /**
     * Unknown cap values fall back to BUTT, the same as 0.
     */
    override fun o(cap: Int) {
        (paint as Paint).strokeCap = when (cap) {
            2 -> Paint.Cap.SQUARE
            1 -> Paint.Cap.ROUND
            0 -> Paint.Cap.BUTT
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * Unknown join values fall back to MITER, the same as 0.
     */
    override fun p(join: Int) {
        (paint as Paint).strokeJoin = when (join) {
            0 -> Paint.Join.MITER
            2 -> Paint.Join.BEVEL
            1 -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
    }

    override fun q(width: Float) {
        (paint as Paint).strokeWidth = width
    }

    /**
     * Only 1 selects STROKE; every other value selects FILL.
     */
    override fun r(style: Int) {
        (paint as Paint).style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL
    }

    /**
     * Starts in None so that the first reportProgress call emits the break event.
     */
    constructor(context: MainHandlerDispatcher, timeline: Timeline) {
        this.paint = context
        this.shader = timeline
        colorFilter = AdState.None
    }

    /**
     * The empty bundle is stored first and then passed to performSave, so colorFilter refers to
     * the bundle the controller writes into.
     */
    constructor(entry: NavEntry, blendMode: Int) {
        paint = entry.id
        this.blendMode = blendMode
        val impl = entry.impl
        shader = impl.arguments
        val bundle = AppUtils.bundleOf(*emptyArray<Pair2>())
        colorFilter = bundle
        (impl.savedStateController as SavedStateController).performSave(bundle)
    }

    constructor(native: Paint) {
        paint = native
        blendMode = 3
    }

    /**
     * A missing id goes to Errors.keyNotFound; the other three values are read through StateReader
     * using their own keys.
     */
    constructor(state: Bundle) {
        paint = state.getString("nav-entry-state:id") ?: Errors.keyNotFound("nav-entry-state:id")
        blendMode = StateReader.getInt("nav-entry-state:destination-id", state)
        shader = StateReader.getSavedState("nav-entry-state:args", state)
        colorFilter = StateReader.getSavedState("nav-entry-state:saved-state", state)
    }

    // The first argument is not stored.
    constructor(reserved: Int, paint: String?, blendMode: Int, list: ArrayList<*>?, bytes: ByteArray?) {
        this.paint = paint
        this.blendMode = blendMode
        // A null list becomes the shared empty list; otherwise it is wrapped read-only.
        shader = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        colorFilter = bytes
    }

    constructor(paint: String?, shader: String?, colorFilter: RequestBuilder, blendMode: Int) {
        // Each string may be null or at most 64 characters, and the checks run before any field is
        // assigned.
        Checks.checkArgument(paint == null || paint.length <= 64)
        Checks.checkArgument(shader == null || shader.length <= 64)
        this.paint = paint
        this.shader = shader
        this.colorFilter = colorFilter
        this.blendMode = blendMode
    }
}
