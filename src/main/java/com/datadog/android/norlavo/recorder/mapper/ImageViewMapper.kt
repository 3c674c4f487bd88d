/*
 * Turns an ImageView into wireframes: first the background wireframes from the parent mapper, then
 * at most one image wireframe. The image's on-screen rectangle is worked out from the drawable's
 * intrinsic size, the view's screen bounds and its scale type, using the RectGeometry helpers. The
 * amount of that rectangle lying outside the view on each side is then converted with the display
 * density into a Clip. The position, size, clip and drawable all go to the image wireframe helper
 * carried by the ViewEvent.
 */
package com.datadog.android.norlavo.recorder.mapper

import android.graphics.Rect
import android.widget.ImageView
import android.widget.ImageView.ScaleType.CENTER
import android.widget.ImageView.ScaleType.CENTER_CROP
import android.widget.ImageView.ScaleType.CENTER_INSIDE
import android.widget.ImageView.ScaleType.FIT_CENTER
import android.widget.ImageView.ScaleType.FIT_END
import android.widget.ImageView.ScaleType.FIT_START
import android.widget.ImageView.ScaleType.FIT_XY
import android.widget.ImageView.ScaleType.MATRIX
import background.BackgroundWireframeMapper
import event.ViewEvent
import app.diagnostics.RectGeometry
import geometry.safeDivideInt
import kotlin.math.max
import kotlin.math.min
import placement.AdPlacement
import resources.ResourceResolver
import settings.Settings
import app.wireframe.Clip
import app.wireframe.Wireframe

/**
 * Open for subclassing, but mapToWireframes is final, so subclasses cannot change how the image
 * rectangle is computed.
 */
open class ImageViewMapper(
    backgroundWireframeMapper: BackgroundWireframeMapper,
    val resourceResolver: ResourceResolver
) : BaseAsyncBackgroundWireframeMapper<ImageView>(backgroundWireframeMapper) {

    /**
     * All bounds, centering and fitting math below goes through this helper.
     */
    val geometryHelper: RectGeometry = RectGeometry

    // region BaseAsyncBackgroundWireframeMapper<ImageView>

    final override fun mapToWireframes(view: ImageView, viewEvent: ViewEvent, adPlacement: AdPlacement, settings: Settings): List<Wireframe> {
        val rv: MutableList<Wireframe> = mutableListOf()

        // Background wireframes are added first so they come before the image, and rv.size then
        // counts them when it is passed to the wireframe helper.
        rv.addAll(super.mapToWireframes(view, viewEvent, adPlacement, settings))

        val iv = view
        val d = iv.drawable
        // current resolves container drawables to the one being shown; a null here, or no drawable
        // at all, yields only the background wireframes.
        val drawable = d?.current
        if (drawable != null) {
            val padding = iv.cropToPadding

            // These bounds honour cropToPadding and are used only to measure how far the image
            // overflows the view.
            val viewGlobalBounds = geometryHelper.getScreenBounds(iv, padding)
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // Placement of the image is computed against these bounds, fetched with true
            // regardless of cropToPadding.
            val viewVisibleBounds = geometryHelper.getScreenBounds(iv, true)
            val imageOriginalDrawnBounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
            val imageActualDrawnBounds = when (iv.scaleType) {
                // These cases are not modelled geometrically: the image is taken to fill the
                // visible bounds exactly, so its clip is zero on each side.
                FIT_XY, MATRIX, null -> Rect(
                    viewVisibleBounds.left,
                    viewVisibleBounds.top,
                    viewVisibleBounds.right,
                    viewVisibleBounds.bottom
                )
                CENTER -> geometryHelper.centerRectIn(viewVisibleBounds, imageOriginalDrawnBounds)
                // Scales by the larger ratio so the image covers the view, then centres it. For a
                // 300x200 view and a 100x100 image the ratios are 3 and 2, giving a 300x300 image
                // that sticks out 50 px above and below.
                CENTER_CROP -> {
                    val horizontalScale = viewVisibleBounds.width().toFloat() / imageOriginalDrawnBounds.width().toFloat()
                    val verticalScale = viewVisibleBounds.height().toFloat() / imageOriginalDrawnBounds.height().toFloat()
                    val scaleFactor = max(horizontalScale, verticalScale)

                    val scaledWidth = imageOriginalDrawnBounds.width() * scaleFactor
                    val scaledHeight = imageOriginalDrawnBounds.height() * scaleFactor

                    val newDrawBounds = Rect(
                        0,
                        0,
                        scaledWidth.toInt(),
                        scaledHeight.toInt()
                    )

                    geometryHelper.centerRectIn(viewVisibleBounds, newDrawBounds)
                }
                CENTER_INSIDE -> {
                    // The comparison is strict, so an image matching the view in either dimension
                    // takes the scaling branch with a factor of 1.
                    val newDrawBounds = if (viewVisibleBounds.width() > imageOriginalDrawnBounds.width() &&
                        viewVisibleBounds.height() > imageOriginalDrawnBounds.height()
                    ) imageOriginalDrawnBounds else {
                        val horizontalScale = viewVisibleBounds.width().toFloat() / imageOriginalDrawnBounds.width().toFloat()
                        val verticalScale = viewVisibleBounds.height().toFloat() / imageOriginalDrawnBounds.height().toFloat()
                        // never scale the image up
                        val scaleFactor = min(horizontalScale, verticalScale).coerceAtMost(1f)
                        // For a 200x100 view and a 400x400 image the ratios are 0.5 and 0.25, so
                        // the image becomes 100x100 before being centred.
                        Rect(
                            viewVisibleBounds.left,
                            viewVisibleBounds.top,
                            viewVisibleBounds.left + (imageOriginalDrawnBounds.width() * scaleFactor).toInt(),
                            viewVisibleBounds.top + (imageOriginalDrawnBounds.height() * scaleFactor).toInt()
                        )
                    }
                    geometryHelper.centerRectIn(viewVisibleBounds, newDrawBounds)
                }
                // fitInside supplies the fitted size, and centerRectIn positions it in the middle
                // of the view.
                FIT_CENTER -> geometryHelper.centerRectIn(
                    viewVisibleBounds,
                    geometryHelper.fitInside(viewVisibleBounds, imageOriginalDrawnBounds)
                )
                FIT_START -> {
                    val bounds = geometryHelper.fitInside(viewVisibleBounds, imageOriginalDrawnBounds)
                    val width = bounds.width()
                    val height = bounds.height()
                    // Same fitted size as FIT_CENTER, pinned to the view's top-left corner.
                    Rect(
                        viewVisibleBounds.left,
                        viewVisibleBounds.top,
                        viewVisibleBounds.left + width,
                        viewVisibleBounds.top + height
                    )
                }
                FIT_END -> {
                    val bounds = geometryHelper.fitInside(viewVisibleBounds, imageOriginalDrawnBounds)
                    val width = bounds.width()
                    val height = bounds.height()
                    // Same fitted size, pinned to the view's bottom-right corner.
                    Rect(
                        viewVisibleBounds.right - width,
                        viewVisibleBounds.bottom - height,
                        viewVisibleBounds.right,
                        viewVisibleBounds.bottom
                    )
                }
            }

            val viewDensity = iv.resources.displayMetrics.density

            // how far the drawn image extends past the view's bounds on each side
            val clipLeft = if (imageActualDrawnBounds.left < viewGlobalBounds.left) {
                viewGlobalBounds.left - imageActualDrawnBounds.left
            } else 0
            val clipTop = if (imageActualDrawnBounds.top < viewGlobalBounds.top) {
                viewGlobalBounds.top - imageActualDrawnBounds.top
            } else 0
            val clipRight = if (imageActualDrawnBounds.right > viewGlobalBounds.right) {
                imageActualDrawnBounds.right - viewGlobalBounds.right
            } else 0
            val clipBottom = if (imageActualDrawnBounds.bottom > viewGlobalBounds.bottom) {
                imageActualDrawnBounds.bottom - viewGlobalBounds.bottom
            } else 0

            // Each overflow amount is in screen pixels and is converted with safeDivideInt against
            // the density. In the CENTER_CROP example, the 50 px overflow at top and bottom is
            // converted this way.
            val clipRect = Rect(
                clipLeft.safeDivideInt(viewDensity),
                clipTop.safeDivideInt(viewDensity),
                clipRight.safeDivideInt(viewDensity),
                clipBottom.safeDivideInt(viewDensity)
            )

            // Clip takes top, bottom, left, right, which differs from Rect's left, top, right,
            // bottom order, so the arguments must stay in this sequence.
            val bounds = Clip(
                clipRect.top.toLong(),
                clipRect.bottom.toLong(),
                clipRect.left.toLong(),
                clipRect.right.toLong()
            )

            // Left and top go through the same density conversion as the clip, while width and
            // height are passed as the computed pixel values.
            val wireframe = viewEvent.imageWireframeHelper.createImageWireframe(
                iv,
                viewEvent.imagePrivacy,
                rv.size,
                imageActualDrawnBounds.left.safeDivideInt(viewDensity).toLong(),
                imageActualDrawnBounds.top.safeDivideInt(viewDensity).toLong(),
                imageActualDrawnBounds.width(),
                imageActualDrawnBounds.height(),
                true,
                drawable,
                resourceResolver,
                adPlacement,
                bounds,
                "drawable",
                null
            )
            // The helper may return null, in which case the result holds only the background
            // wireframes.
            if (wireframe != null) {
                rv.add(wireframe)
            }
        }

        return rv
    }

    // endregion
}
