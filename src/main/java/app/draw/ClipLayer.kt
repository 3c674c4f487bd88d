/*
 * Keeps a GraphicsLayer's outline and clip in step with either a path or a rounded rectangle built
 * from a packed top-left, a packed size and a corner radius. updateLayerParams stores new
 * parameters, marks the state dirty and calls updateOutline, which builds or reuses one Outline
 * and pushes it to the layer. When that outline cannot clip, the layer's own clip is turned off
 * and clippedDrawBlock clips the canvas to the path while drawing instead. drawContent and release
 * keep reference counts on dependent ClipLayers through parentTracker, and a layer's content is
 * discarded once it is attached and its count is zero.
 */
package app.draw

import android.graphics.Outline
import android.graphics.RectF
import android.os.Build

import androidx.compose.ui.graphics.C_2
import androidx.compose.ui.graphics.D_2
import androidx.compose.ui.graphics.E_2
import androidx.compose.ui.graphics.g_2
import androidx.compose.ui.graphics.w_2

import collections.ObjectSet

import drawscope.CanvasHolder
import drawscope.DrawScope
import drawscope.DrawScopeDefaults

import geometry.PackedOffset
import geometry.PackedSize
import geometry.Rect

import app.util5.CommonHelpers

import layers.LayerInfo

import shapes.RoundRectUtil

import units.Density
import units.LayoutDirection

import java.util.Locale

/**
 * Wraps a [GraphicsLayer] to apply the layer's clip in a backwards compatible way.
 */
class ClipLayer(
    val layer: GraphicsLayer,
) {
    /**
     * Reused across updates: updateOutline creates it once and then rewrites it, or empties it
     * when a path cannot be used as an outline.
     */
    var outline: Outline? = null
    var cornerRadius: Float = 0f
    /**
     * Cached result of getShape; updateLayerParams sets it to null so the next getShape rebuilds
     * it from the new parameters.
     */
    var cachedShape: w_2? = null
    /**
     * When non-null, the outline and the shape follow this path instead of the rounded rectangle;
     * updateLayerParams drops it whenever it recomputes.
     */
    var path: g_2? = null
    var previousPath: g_2? = null
    /**
     * Set when the outline built from path cannot clip; together with clipToOutline it moves
     * clipping into clippedDrawBlock instead of the layer.
     */
    var clipUnsupported = false
    var drawContext: CanvasHolder? = null
    var layerInfo: LayerInfo? = null
    /**
     * Number of parents holding this layer as a dependency; release does nothing until it is zero.
     */
    var layerRefCount = 0
    var attached = false
    var clipToOutline = false
    /**
     * Scratch rectangle for the path's bounds, allocated on first use and then reused.
     */
    var bounds: RectF? = null

    var density: Density = DrawScopeDefaults.DefaultDensity
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    /**
     * Starts as the block that draws nothing; drawContent runs whatever block is set here.
     */
    var drawBlock: (DrawScope) -> Any? = DrawLambda.EMPTY_BLOCK
    /**
     * Draw block that calls drawContent, first clipping the canvas to path when clipUnsupported
     * and clipToOutline are both set.
     */
    val clippedDrawBlock = DispatchLambda(0, this)
    /**
     * Starts true so the first updateOutline call pushes an outline; updateOutline always leaves
     * it false.
     */
    var dirty: Boolean = true
    /**
     * Packed top-left offset with x as float bits in the high 32 bits and y in the low 32 bits; 0
     * means (0, 0).
     */
    var topLeft = 0L

    // A pair of NaN floats packed into one long marks an unspecified value.
    var size = 9205357640488583168L
    /**
     * Records which ClipLayers the draw block depends on, so drawContent and release can adjust
     * their reference counts.
     */
    val parentTracker = ParentTracker()

    init {
        // Layer clipping starts off; updateOutline turns it on only when clipToOutline is set and
        // the outline can clip.
        layer.setClip(false)
    }

    var position = 0L
    var layerSize = 0L
    /**
     * Also starts at the unspecified marker.
     */
    var pivot = 9205357640488583168L

    /**
     * Updates the outline of the clip.
     */
    fun updateOutline() {
        // Nothing is recomputed unless parameters changed since the last push.
        if (dirty) {
            val clippingWithShape = clipToOutline
            // An outline is needed either to clip to it or to cast a shadow; with neither, clip
            // and outline are both removed below.
            if (clippingWithShape || layer.getShadowElevation() > 0f) {
                val path = this.path
                if (path != null) {
                    var resultOutline: Outline? = null
                    var currentBounds = bounds
                    if (currentBounds == null) {
                        currentBounds = RectF()
                        bounds = currentBounds
                    }
                    val pathAndroid = path.a
                    // Fills currentBounds with the path's bounding box; the outline size handed to
                    // the layer comes from it.
                    pathAndroid.computeBounds(currentBounds, false)
                    // On API 28 and below a non-convex path takes the first branch; API 30 and up
                    // use setPath, the rest setConvexPath.
                    val sdk = Build.VERSION.SDK_INT
                    val localOutline: Outline?
                    if (
                        sdk <= Build.VERSION_CODES.P
                        && !pathAndroid.isConvex
                    ) {
                        // this is a non-convex path, we set this to an empty outline.
                        val emptied = outline
                        if (emptied != null) {
                            emptied.setEmpty()
                        }
                        // No outline is passed to the layer in this case, and clipping falls back
                        // to the draw block.
                        clipUnsupported = true
                        localOutline = null
                    } else {
                        var created = outline
                        if (created == null) {
                            created = Outline()
                            outline = created
                        }
                        if (sdk >= Build.VERSION_CODES.R) {
                            created.setPath(pathAndroid)
                        } else {
                            created.setConvexPath(pathAndroid)
                        }
                        // canClip tells whether this outline can be used for clipping; if not,
                        // clipping falls back to clippedDrawBlock.
                        clipUnsupported = !created.canClip()
                        localOutline = created
                    }
                    this.path = path
                    if (localOutline != null) {
                        // The layer's current alpha is copied onto the outline each time it is
                        // rebuilt.
                        localOutline.setAlpha(layer.getAlpha())
                        resultOutline = localOutline
                    }
                    // Size is packed with the rounded width in the high 32 bits and the rounded
                    // height in the low 32 bits; bounds of 100.4 by 50.6 give width 100 and height
                    // 51.
                    val width = Math.round(currentBounds.width())
                    layer.setOutline(
                        resultOutline,
                        (Math.round(currentBounds.height()).toLong() and 0xffffffffL) or (width.toLong() shl 32)
                    )
                    // Clipping is requested but the outline cannot provide it: the layer clip is
                    // turned off and its drawn content discarded, leaving clippedDrawBlock to clip
                    // to the path while drawing.
                    if (clipUnsupported && clipToOutline) {
                        layer.setClip(false)
                        layer.discardContent()
                    } else {
                        layer.setClip(clipToOutline)
                    }
                } else {
                    layer.setClip(clipToOutline)
                    var localOutline = outline
                    if (localOutline == null) {
                        localOutline = Outline()
                        outline = localOutline
                    }
                    // The explicit size wins unless it is the unspecified marker, in which case
                    // layerSize converted by CommonHelpers.toRawFloatPair is used.
                    var outlineSize = CommonHelpers.toRawFloatPair(layerSize)
                    val topLeft = this.topLeft
                    val size = this.size
                    if (size != 9205357640488583168L) {
                        outlineSize = size
                    }
                    val left = Float.fromBits((topLeft shr 32).toInt())
                    val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
                    val width = Float.fromBits((outlineSize shr 32).toInt())
                    val height = Float.fromBits((outlineSize and 0xffffffffL).toInt())

                    // Rounded rectangle from topLeft and the chosen size: topLeft (10, 20) with
                    // size (100, 50) gives left 10, top 20, right 110, bottom 70, with
                    // cornerRadius at each corner.
                    localOutline.setRoundRect(
                        Math.round(left),
                        Math.round(top),
                        Math.round(width + left),
                        Math.round(height + top),
                        cornerRadius
                    )
                    localOutline.setAlpha(layer.getAlpha())
                    val roundedWidth = Math.round(width)
                    layer.setOutline(
                        localOutline,
                        (Math.round(height).toLong() and 0xffffffffL) or (roundedWidth.toLong() shl 32)
                    )
                }
            } else {
                // Neither clip nor shadow is wanted, so the layer gets no clip and no outline.
                layer.setClip(false)
                layer.setOutline(null, 0L)
            }
        }
        // Cleared even when nothing was recomputed, so repeated calls are no-ops until parameters
        // change again.
        dirty = false
    }

    /**
     * Releases the layer and the layers it depends on once it is no longer referenced.
     */
    fun release() {
        // A layer still referenced by a parent, or not attached, keeps its content and its
        // dependencies.
        if (attached && layerRefCount == 0) {
            val tracker = parentTracker
            val child = tracker.child as ClipLayer?
            if (child != null) {
                // Drops this layer's reference first; the recursive release only acts when the
                // dependency's count reaches zero and it is attached.
                child.layerRefCount--
                child.release()
                tracker.child = null
            }
            val children = tracker.children as ObjectSet?
            if (children != null) {
                // Walks the set's metadata in groups of 8 slots, one long per group, and releases
                // the element of each occupied slot at index i*8+j.
                val elements = children.elements
                val metadata = children.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // each metadata byte below 0x80 marks an occupied slot
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for every group before lastIndex and 7 at lastIndex,
                            // after which the loop ends; with lastIndex 2, i = 0 gives 8 and i = 2
                            // gives 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val dependent = elements[(i shl 3) + j] as ClipLayer
                                    dependent.layerRefCount--
                                    dependent.release()
                                }
                                // Moves the next slot's byte into the low 8 bits.
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                // Emptied so a later release or drawContent does not decrement these dependencies
                // again.
                children.clear()
            }
            // Drops the layer's drawn content after all dependencies have been handled.
            layer.discardContent()
        }
    }

    /**
     * Runs the draw block while tracking the layers it depends on, then releases the ones no longer used.
     */
    fun drawContent(scope: DrawScope) {
        val tracker = parentTracker
        // Moves the current dependencies into the previous slots before drawing; whatever is still
        // held there after drawBlock returns is released below.
        tracker.previousChild = tracker.child as ClipLayer?
        tracker.child = null
        val children = tracker.children as ObjectSet?
        if (children != null && children.isNotEmpty()) {
            var previous = tracker.previousChildren as ObjectSet?
            if (previous == null) {
                previous = ObjectSet()
                tracker.previousChildren = previous
            }
            previous.addAll(children)
            children.clear()
        }
        // isTracking is true only while drawBlock runs.
        tracker.isTracking = true
        drawBlock(scope)
        tracker.isTracking = false
        val previousChild = tracker.previousChild as ClipLayer?
        if (previousChild != null) {
            // The earlier single dependency loses this layer's reference and is released if that
            // leaves it unreferenced and attached.
            previousChild.layerRefCount--
            previousChild.release()
        }
        val previousChildren = tracker.previousChildren as ObjectSet?
        if (previousChildren != null && previousChildren.isNotEmpty()) {
            val elements = previousChildren.elements
            val metadata = previousChildren.metadata
            // Same 8-slot group walk as in release.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // each metadata byte below 0x80 marks an occupied slot
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                val dependent = elements[(i shl 3) + j] as ClipLayer
                                dependent.layerRefCount--
                                dependent.release()
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            // Cleared so these dependencies are not decremented twice.
            previousChildren.clear()
        }
    }

    /**
     * Returns the shape that was used to calculate the outline on the clip.
     */
    fun getShape(): w_2 {
        val s = cachedShape
        val localPath = path
        // The cached shape is returned first; only updateLayerParams resets it.
        if (s != null) {
            return s
        }

        if (localPath != null) {
            // A path takes priority over the rectangle parameters; it is wrapped in C_2 and
            // cached.
            val pathShape = C_2(localPath)
            cachedShape = pathShape
            return pathShape
        }

        var currentSize = CommonHelpers.toRawFloatPair(layerSize)
        val currentTopLeft = topLeft
        val size = this.size
        // Same size choice as updateOutline: the explicit size unless it is the unspecified
        // marker.
        if (size != 9205357640488583168L) {
            currentSize = size
        }

        val left = Float.fromBits((currentTopLeft shr 32).toInt())
        val top = Float.fromBits((currentTopLeft and 0xffffffffL).toInt())
        val right = Float.fromBits((currentSize shr 32).toInt()) + left
        val bottom = Float.fromBits((currentSize and 0xffffffffL).toInt()) + top
        val radius = cornerRadius

        val result: w_2 = if (radius > 0f) {
            // The same radius goes into both 32-bit halves, so both radii of each corner are
            // equal.
            val cornerRadiusPacked =
                (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
            E_2(RoundRectUtil.createRoundRect(left, top, right, bottom, cornerRadiusPacked))
        } else {
            D_2(Rect(left, top, right, bottom))
        }

        cachedShape = result
        return result
    }

    /**
     * Updates the parameters used for the outline and recomputes it when they changed.
     * @param cornerRadius Radius of the rounded rectangle for clipping to the outline
     * @param topLeft the packed top, left position
     * @param size the packed size
     */
    fun updateLayerParams(cornerRadius: Float, topLeft: Long, size: Long) {
        // Returns early only when every parameter matches and no path is set; a set path always
        // forces a recompute, because the rectangle replaces it.
        if (
            PackedOffset.isEqual(this.topLeft, topLeft) &&
            PackedSize.isEqual(this.size, size) &&
            this.cornerRadius == cornerRadius &&
            path == null
        ) {
            return
        }
        // Derived state is reset before recomputing so a stale shape, path or clip fallback is not
        // reused.
        cachedShape = null
        path = null
        dirty = true
        clipUnsupported = false
        this.topLeft = topLeft
        this.size = size
        this.cornerRadius = cornerRadius
        updateOutline()
    }

    companion object {
        init {
            // evaluated once on class load; the result is not kept
            Build.FINGERPRINT.lowercase(Locale.ROOT).equals("robolectric")
        }
    }
}
