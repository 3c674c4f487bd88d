/*
 * Adapts Drawable.Callback to one of two targets chosen by kind. For kind 0, invalidate, schedule
 * and unschedule calls go to the wrapped drawable's own self methods. For other kinds,
 * invalidation updates values held by target, and scheduling goes to a Handler read from a Lazy.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

// Kind 0 forwards to an animated vector drawable; any other kind drives a painter's state.
internal class DrawableCallbackAdapter(
    private val kind: Int,
    private val target: Any,
) : Drawable.Callback {

    override fun invalidateDrawable(drawable: Drawable) {
        // A kind that does not match the target's real type makes the cast throw
        // ClassCastException.
        when (kind) {
            0 -> (target as AnimatedVectorDrawableCompat).invalidateSelf()
            else -> {
                val holder = target as ce.a
                // Reads the counter as any Number, then writes it back as an Int one higher.
                holder.b.value = (holder.b.value as Number).toInt() + 1
                val image = holder.a_6
                // Drawable reports -1 for a missing intrinsic dimension, so a negative width or
                // height selects the constant below.
                val packed = if (image.intrinsicWidth >= 0 && image.intrinsicHeight >= 0) {
                    // A 24 by 24 image passes 24f and 24f here.
                    fi.B.b(image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
                } else 9205357640488583168L // unspecified size: both packed halves are NaN
                holder.c.value = x0.e_2(packed)
            }
        }
    }

    /**
     * The time is an uptime-based timestamp, matching what Handler.postAtTime expects.
     */
    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        when (kind) {
            0 -> (target as AnimatedVectorDrawableCompat).scheduleSelf(runnable, time)
            else -> ((ce.c_2.a as Lazy<*>).value as Handler).postAtTime(runnable, time)
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        // removeCallbacks drops every pending post of this runnable on that Handler.
        when (kind) {
            0 -> (target as AnimatedVectorDrawableCompat).unscheduleSelf(runnable)
            else -> ((ce.c_2.a as Lazy<*>).value as Handler).removeCallbacks(runnable)
        }
    }
}
