/*
 * Acts as one Function1 whose behaviour is chosen by the integer kind fixed at construction.
 * invoke casts its argument and the captured object to the types that branch expects, then either
 * returns a value or mutates the captured object and returns Unit. Branches build serial
 * descriptor elements and annotations, format element and collection strings, read ContentValues
 * rows, apply scroll deltas, prepare border drawing for a border node, shut down a recomposer
 * effect job and configure a JSON builder. The instance itself holds no state beyond kind and
 * captured, so every lasting change lands in captured or in p.
 */
package app.dispatch5

import Be.r_2
import L8.T_2
import M9.B
import O0.J0_2
import Qh.r0_2
import S6.N0_2
import S6.w0_2
import Xh.b_2
import Xh.c_2
import Xh.e_2
import Y0.o_2
import app.analytics2.q
import android.content.ContentValues
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.foundation.C_2
import androidx.compose.foundation.I0_2
import androidx.compose.foundation.x_2
import androidx.compose.foundation.z_2
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.E_2
import androidx.compose.ui.graphics.H_2
import androidx.compose.ui.graphics.p_2
import androidx.compose.ui.graphics.w_2
import bi.c0_2
import bi.o0
import c0.e0_2
import ads.manager.L_2
import f0.s0_2
import f0.y0_2
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.Ref
import s.I_2
import u.K_2
import app.serialization2.A1_2
import app.serialization2.O3_2
import zf.m_2

/**
 * A kind paired with a captured object of the wrong type fails at that branch's cast with
 * ClassCastException, and any kind not listed, including negatives, runs the final else branch.
 */
class SwitchFunction(@JvmField val kind: Int, @JvmField val captured: Any?) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val descriptorBuilder = p as Zh.a
            val serializer = (captured as b_2).b
            // If b is null, or the descriptor chain yields null, the builder gets an empty
            // annotation list instead of null.
            descriptorBuilder.b = serializer?.a()?.annotations ?: emptyList()
            Unit
        }

        1 -> {
            val descriptorBuilder = p as Zh.a
            // Elements are indexed in the order they are added, so "type" becomes element 0 and
            // "value" element 1.
            descriptorBuilder.a("type", o0.b)
            val polymorphic = captured as e_2
            // The descriptor name wraps polymorphic.a.j() in the Polymorphic<...> text, so a j()
            // result of Foo yields kotlinx.serialization.Polymorphic<Foo>.
            descriptorBuilder.a("value", m_2.F("kotlinx.serialization.Polymorphic<" + polymorphic.a.j() + ">", Zh.i_2.c))
            descriptorBuilder.b = polymorphic.b
            Unit
        }

        2 -> {
            val index = p as Int
            val descriptor = captured as Zh.h_2
            // Builds "name: x" from the element name at index and the a() text of the matching
            // descriptor, and an index outside either array throws.
            descriptor.f[index] + ": " + descriptor.g[index].a()
        }

        3 -> {
            val values = p as ContentValues
            // Only _id is read as nullable, so a missing data, time or isSent column makes the
            // non-null assignment throw rather than pass null on.
            val data: String = values.getAsString("data")
            val time: Long = values.getAsLong("time")
            val id: Long? = values.getAsLong("_id")
            val isSent: Boolean = values.getAsBoolean("isSent")
            dg.e_2(data, time, id, isSent)
        }

        4 -> {
            val type = p as dg.m_2
            val holder = captured as ag.g_2
            // Maps ordinals 0 to 4 onto holder fields in the order m, j, k, l, i, and any other
            // ordinal throws NoWhenBranchMatchedException.
            when (type.ordinal) {
                0 -> holder.m
                1 -> holder.j
                2 -> holder.k
                3 -> holder.l
                4 -> holder.i
                else -> throw NoWhenBranchMatchedException()
            }
        }

        5 -> {
            val key = p as String
            // A key missing from q.s returns false without calling the captured predicate, and a
            // present key returns that predicate's Boolean.
            val item = (q.s as Map<*, *>)[key] as dg.i_2?
            if (item != null) {
                (captured as q).b.invoke(item) as Boolean
            } else
                false
        }

        6 -> {
            val cacheScope = p as androidx.compose.ui.draw.c_2
            val borderNode = captured as C_2
            val width = borderNode.d
            val drawResult: B
            // Border drawing runs only when the density-scaled width is not negative and c() of
            // the size is positive, and otherwise the fallback at the end of this branch is used.
            if (cacheScope.density * width >= 0.0f && x0.e_2.c(cacheScope.a.d()) > 0.0f) {
                // A width equal to zero draws a one-pixel line, and any other width is rounded up
                // in pixels, so width 1 at density 2.75 gives ceil(2.75) = 3.
                val strokeWidthPx = if (l1.f_2.a(borderNode.d, 0.0f)) {
                    1.0f
                } else
                    Math.ceil((cacheScope.density * borderNode.d).toDouble()).toFloat()
                val minDimension = x0.e_2.c(cacheScope.a.d())
                // The stroke is capped at half the smaller dimension rounded up, so with a 5 px
                // minimum the cap is ceil(2.5) = 3 and a 4 px stroke becomes 3.
                val strokeWidth = Math.min(strokeWidthPx, Math.ceil((minDimension / 2.0f).toDouble()).toFloat())
                val halfStroke = strokeWidth / 2.0f
                // Offset (halfStroke, halfStroke) packed into a single long
                val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                // The size long holds width bits in the high 32 and height bits in the low 32, and
                // the stroke is taken off each, so 100x40 with a 3 px stroke gives 97x37.
                val insetWidth = Float.fromBits((cacheScope.a.d() shr 32).toInt()) - strokeWidth
                val insetHeight = Float.fromBits((cacheScope.a.d() and 0xffffffffL).toInt()) - strokeWidth
                val borderSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
                val doubleStroke = strokeWidth * 2.0f
                // Filling is chosen when strokes from opposite sides would overlap, so a 5 px
                // minimum with a 3 px stroke gives 6 > 5 and the area is filled.
                val fillArea = doubleStroke > x0.e_2.c(cacheScope.a.d())
                // Three outline kinds are handled below, a path-backed C_2, a rounded E_2 and a
                // D_2, and any other kind throws.
                val outline = borderNode.f.a(cacheScope.a.d(), cacheScope.a.layoutDirection, cacheScope)
                if (outline is androidx.compose.ui.graphics.C_2) {
                    val brush = borderNode.e
                    if (fillArea) {
                        // When the stroke fills the whole shape, the outline and brush go to the
                        // draw result directly, with no bitmap.
                        drawResult = cacheScope.a(Wh.b_2(2, outline, brush))
                    } else {
                        val bitmapConfig: Int
                        val colorFilter: androidx.compose.ui.graphics.j?
                        if (brush is androidx.compose.ui.graphics.SolidColor) {
                            // A SolidColor brush draws into bitmap config 1 with a color filter
                            // built from its color, and other brushes use config 0 with no filter.
                            colorFilter = androidx.compose.ui.graphics.j(p_2.b(1.0f, brush.a), 5)
                            bitmapConfig = 1
                        } else {
                            bitmapConfig = 0
                            colorFilter = null
                        }
                        val outlinePath = outline.e
                        val pathBounds = outlinePath.b()
                        // The cache on borderNode is created once and kept, so later calls reuse
                        // its path, bitmap, canvas and draw scope.
                        if (borderNode.c == null) {
                            borderNode.c = z_2()
                        }
                        val cache = borderNode.c!!
                        var borderPath = cache.d
                        if (borderPath == null) {
                            borderPath = androidx.compose.ui.graphics.i_2.a()
                            cache.d = borderPath
                        }
                        // The reused path is reset before it is rebuilt, so shapes from an earlier
                        // call don't add up.
                        borderPath.d()
                        val left = pathBounds.a
                        val top = pathBounds.b
                        val right = pathBounds.c
                        val bottom = pathBounds.d
                        // NaN bounds are reported before the RectF is set.
                        if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                            androidx.compose.ui.graphics.i_2.b("Invalid rectangle, make sure no value is NaN")
                        }
                        if (borderPath.b == null) {
                            borderPath.b = RectF()
                        }
                        borderPath.b!!.set(left, top, right, bottom)
                        // The border path is the bounds rectangle combined with the outline path
                        // through operation 0.
                        borderPath.a.addRect(borderPath.b!!, Path.Direction.CCW)
                        borderPath.c(borderPath, outlinePath, 0)
                        val imageRef = Ref.ObjectRef<AndroidImageBitmap>()
                        // Bitmap dimensions are the bounds rounded up, so a width of 10.2 becomes
                        // 11 pixels.
                        val bitmapWidth = Math.ceil((pathBounds.c - pathBounds.a).toDouble()).toFloat().toInt()
                        val bitmapSize = (bitmapWidth.toLong() shl 32) or (Math.ceil((pathBounds.d - pathBounds.b).toDouble()).toFloat().toInt().toLong() and 0xffffffffL)
                        var imageBitmap = cache.a
                        var canvas = cache.b
                        val currentConfig = if (imageBitmap != null) androidx.compose.ui.graphics.z_2(imageBitmap.b()) else null
                        // Argb8888 bitmaps can be reused for any config, others only for the same one
                        val configMatches = if (currentConfig == null || currentConfig.a != 0) {
                            val existingConfig = if (imageBitmap != null) androidx.compose.ui.graphics.z_2(imageBitmap.b()) else null
                            existingConfig != null && bitmapConfig == existingConfig.a
                        } else true
                        // The cached bitmap is kept if it is at least as large in both dimensions
                        // and its config fits, and is reallocated otherwise.
                        if (imageBitmap == null || canvas == null || (bitmapSize shr 32).toInt() > imageBitmap.d() ||
                            (bitmapSize and 0xffffffffL).toInt() > imageBitmap.c() || !configMatches) {
                            imageBitmap = w_2.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), bitmapConfig, 24)
                            cache.a = imageBitmap
                            canvas = w_2.a(imageBitmap)
                            cache.b = canvas
                        }
                        var drawScope = cache.c
                        if (drawScope == null) {
                            drawScope = z0.b_2()
                            cache.c = drawScope
                        }
                        val drawSize = fi.h_2.I(bitmapSize)
                        val layoutDirection = cacheScope.a.layoutDirection
                        val drawParams = drawScope.a
                        // The shared draw scope is pointed at this bitmap canvas only for this
                        // draw, so its density, direction, canvas and size are saved here and put
                        // back after drawing.
                        val previousDensity = drawParams.a
                        val previousLayoutDirection = drawParams.b
                        val previousCanvas = drawParams.c
                        val previousSize = drawParams.d
                        drawParams.a = cacheScope
                        drawParams.b = layoutDirection
                        drawParams.c = canvas
                        drawParams.d = drawSize
                        // f() here is paired with q() after the drawing finishes.
                        canvas.f()
                        z0.d_2.h(0.0f, 58, p_2.b, drawSize, drawScope)
                        // Translating by the negated bounds origin moves the path into bitmap
                        // space, so bounds starting at (5, 8) shift by (-5, -8), and the finally
                        // block undoes it even if drawing throws.
                        val translateX = -pathBounds.a
                        val translateY = -pathBounds.b
                        val drawContext = drawScope.b
                        (drawContext.b as rb.g_2).Q(translateX, translateY)
                        try {
                            val strokePath = outline.e
                            // The outline is stroked at twice the clamped stroke width.
                            val stroke = z0.g_2(doubleStroke, 0.0f, 0, 0, 30)
                            z0.d_2.N(drawScope, strokePath, brush, 0.0f, stroke, 52)
                            // Each scale factor is (size + 1) / size, so a 100 px width scales by
                            // 1.01 around the center, and the saved size and the m() f()/q() pair
                            // restore the context afterwards.
                            val scaleX = (Float.fromBits((drawScope.d() shr 32).toInt()) + 1.0f) / Float.fromBits((drawScope.d() shr 32).toInt())
                            val scaleY = (Float.fromBits((drawScope.d() and 0xffffffffL).toInt()) + 1.0f) /
                                Float.fromBits((drawScope.d() and 0xffffffffL).toInt())
                            val center = drawScope.t0()
                            val savedSize = drawContext.n()
                            drawContext.m().f()
                            try {
                                (drawContext.b as rb.g_2).O(scaleX, scaleY, center)
                                z0.d_2.N(drawScope, borderPath, brush, 0.0f, null, 28)
                            } finally {
                                drawContext.m().q()
                                drawContext.x(savedSize)
                            }
                        } finally {
                            (drawContext.b as rb.g_2).Q(-translateX, -translateY)
                        }
                        canvas.q()
                        drawParams.a = previousDensity
                        drawParams.b = previousLayoutDirection
                        drawParams.c = previousCanvas
                        drawParams.d = previousSize
                        imageBitmap.e()
                        // The bitmap goes to the result through imageRef, together with the
                        // bounds, the rounded size and the color filter.
                        imageRef.element = imageBitmap
                        drawResult = cacheScope.a(o_2(pathBounds, imageRef, bitmapSize, colorFilter))
                    }
                } else if (outline is E_2) {
                    val brush = borderNode.e
                    val roundRect = outline.e
                    // When ig.G_2.r accepts the rounded rect, it is drawn directly with a stroke
                    // and corner radius e, and otherwise a path is built.
                    if (ig.G_2.r(roundRect)) {
                        val stroke = z0.g_2(strokeWidth, 0.0f, 0, 0, 30)
                        val cornerRadius = roundRect.e
                        drawResult = cacheScope.a(androidx.compose.foundation.B(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                    } else {
                        if (borderNode.c == null) {
                            borderNode.c = z_2()
                        }
                        val cache = borderNode.c!!
                        var borderPath = cache.d
                        if (borderPath == null) {
                            borderPath = androidx.compose.ui.graphics.i_2.a()
                            cache.d = borderPath
                        }
                        borderPath.d()
                        H_2.a(borderPath, roundRect)
                        // Without filling, an inner rounded rect inset by the stroke on every
                        // side, with each radius reduced through x_2.v, is combined with the outer
                        // one through operation 0, leaving only the ring.
                        if (!fillArea) {
                            val innerPath = androidx.compose.ui.graphics.i_2.a()
                            val innerRight = roundRect.b() - strokeWidth
                            val innerBottom = roundRect.a() - strokeWidth
                            val topLeftRadius = x_2.v(strokeWidth, roundRect.e)
                            val topRightRadius = x_2.v(strokeWidth, roundRect.f)
                            val bottomLeftRadius = x_2.v(strokeWidth, roundRect.h)
                            val bottomRightRadius = x_2.v(strokeWidth, roundRect.g)
                            H_2.a(innerPath, x0.d_2(strokeWidth, strokeWidth, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                            borderPath.c(borderPath, innerPath, 0)
                        }
                        drawResult = cacheScope.a(Wh.b_2(1, borderPath, brush))
                    }
                } else {
                    if (outline !is androidx.compose.ui.graphics.D_2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val brush = borderNode.e
                    // Filling draws the full size from origin 0 with style z0.f_2.b, and otherwise
                    // the rect starts at half a stroke, so 100x40 with a 3 px stroke gives
                    // top-left (1.5, 1.5) and size 97x37 with the stroke centered on its edge.
                    val rectTopLeft = if (fillArea) 0L else topLeft
                    val rectSize = if (fillArea) cacheScope.a.d() else borderSize
                    val style: z0.c_2 = if (fillArea) z0.f_2.b else z0.g_2(strokeWidth, 0.0f, 0, 0, 30)
                    drawResult = cacheScope.a(androidx.compose.foundation.A_2(brush, rectTopLeft, rectSize, style))
                }
            } else {
                // Used when the width or size check at the start of this branch fails.
                drawResult = cacheScope.a(ad.f_2(7))
            }
            drawResult
        }

        7 -> {
            val node = p as J0_2?
            val found = captured as Ref.BooleanRef
            // The flag is sticky: once a node has set it true, later nodes are not inspected and
            // the result stays false.
            val isScrollable = if (!found.element) {
                (node as A.J0_2).a
            } else {
                true
            }
            found.element = isScrollable
            !isScrollable
        }

        8 -> {
            val delta = p as Float
            val scrollState = captured as I0_2
            // The leftover fraction e from earlier calls is added back, so sub-pixel deltas add up
            // instead of being lost.
            val absolute = scrollState.a_6.e() + delta + scrollState.e
            // Clamped to [0, max], so with value 98, max 100 and delta 5 the new value is 100,
            // consumed is 2 and 2 is returned.
            val newValue = xi.b_2.h(absolute, 0.0f, scrollState.d.e().toFloat())
            val changed = absolute != newValue
            val valueState = scrollState.a_6
            val consumed = newValue - valueState.e()
            val rounded = Math.round(consumed)
            valueState.f(valueState.e() + rounded)
            // With value 10, delta 2.4 and e 0.3, absolute is 12.7, the value moves by 3 to 13 and
            // e becomes -0.3, and since nothing was clamped the full 2.4 is returned.
            scrollState.e = consumed - rounded
            if (changed) consumed else delta
        }

        9 -> {
            val descriptorBuilder = p as Zh.a
            // The cast to List<Annotation> is unchecked, so wrong element types only fail when an
            // element is read.
            descriptorBuilder.b = (captured as bi.y_2).c as List<Annotation>
            Unit
        }

        10 -> {
            val index = p as Int
            val descriptor = captured as c0_2
            // Same format as kind 2, but the element descriptor comes from h(index).
            descriptor.e[index] + ": " + descriptor.h(index).a()
        }

        11 -> {
            val descriptorBuilder = p as Zh.a
            val tripleSerializer = captured as b_2
            // b is dereferenced with !!, so a null b throws before any element is added.
            descriptorBuilder.a("first", tripleSerializer.b!!.a())
            descriptorBuilder.a("second", (tripleSerializer.c as c_2).a())
            descriptorBuilder.a("third", (tripleSerializer.d as c_2).a())
            Unit
        }

        12 -> {
            (p as c0.i_2).a == captured as e0_2
        }

        13 -> {
            val request = p as c1.E_2
            // The request is copied with its first field set to null and the other four kept, and
            // the value of the captured a() call is returned.
            val strippedRequest = c1.E_2(null, request.b, request.c, request.d, request.e)
            (captured as c1.j).a(strippedRequest).value
        }

        14 -> {
            val status = p as w0_2
            val listener = (captured as L_2).d
            listener.b0(status)
            Unit
        }

        15 -> {
            val message = p as String
            val player = captured as T_2
            // The message is wrapped in an error of kind DrmConfigurationFailed with no further
            // details and passed to player.d.i0.
            val playerError = N0_2(Q6.n_2.DrmConfigurationFailed, message, null, null)
            player.d.i0(playerError)
            Unit
        }

        16 -> {
            (captured as f0.w_2).A(p)
            Unit
        }

        17 -> {
            val recomposer = captured as y0_2
            val cause = p as Throwable?
            val cancellationException = Nh.A_2.a("Recomposer effect job completed", cause)
            // Under lock b, a running job moves the state to ShuttingDown, is cancelled with the
            // exception, clears q and gets a completion handler; with no job the exception is
            // stored and the state goes straight to ShutDown.
            synchronized(recomposer.b) {
                val job = recomposer.c
                if (job != null) {
                    recomposer.t.m(null, s0_2.ShuttingDown)
                    job.a(cancellationException)
                    recomposer.q = null
                    job.L(Wh.b_2(15, recomposer, cause))
                } else {
                    recomposer.d = cancellationException
                    recomposer.t.m(null, s0_2.ShutDown)
                }
            }
            Unit
        }

        18 -> {
            // A q0.B argument gets d(4) before it is passed on to the captured consumer.
            if (p is q0.B) {
                p.d(4)
            }
            (captured as I_2).a(p)
            Unit
        }

        19 -> {
            // The identity check prints a self-reference as text instead of calling toString on
            // the collection again.
            if (p === captured as ig.a) "(this Collection)" else p.toString()
        }

        20 -> {
            val entry = p as Map.Entry<*, *>
            val map = captured as ig.f_2
            val key = entry.key
            // The key and the value are each checked against the map by identity, so a map that
            // contains itself prints "(this Map)" instead of calling toString on itself again.
            val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            builder.append(if (value !== map) value.toString() else "(this Map)").toString()
        }

        21 -> {
            val projection = p as Bg.B
            val variance = projection.a
            // A null variance gives "*", and ordinals 0, 1 and 2 give the bare type, "in T" or
            // "out T".
            val description = if (variance == null) {
                "*"
            } else {
                val type = projection.b
                val typeDescription = (type as? D_2)?.a(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> typeDescription
                    1 -> "in ".concat(typeDescription)
                    2 -> "out ".concat(typeDescription)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            description
        }

        22 -> {
            val predicate = (captured as p0.d_2).c
            // A null predicate accepts every argument.
            if (predicate != null) predicate.b(p) else true
        }

        23 -> {
            val jsonBuilder = p as ci.h_2
            jsonBuilder.i = true
            jsonBuilder.c = true
            jsonBuilder.a = true
            jsonBuilder.h = true
            // All serializers, including those added by bridge.b.h, must be registered before g()
            // builds the module set on the JSON builder.
            val moduleBuilder = r_2()
            val bridge = captured as p4.f_2
            moduleBuilder.b(p4.B::class, p4.a(bridge, 1))
            moduleBuilder.b(Throwable::class, p4.c0_2.a)
            moduleBuilder.b(Long::class, p4.w_2.a)
            moduleBuilder.a(Qh.i_2::class, hd.d_2(11))
            moduleBuilder.a(r0_2::class, hd.d_2(12))
            bridge.b.h(moduleBuilder)
            jsonBuilder.j = moduleBuilder.g()
            Unit
        }

        24 -> {
            val descriptorBuilder = p as Zh.a
            descriptorBuilder.a("cancelCallback", p4.b_2.c.b)
            descriptorBuilder.a("failure", p4.c0_2.c)
            // The "success" element uses the descriptor of the captured serializer, after two
            // fixed elements.
            descriptorBuilder.a("success", ((captured as p4.a).b as c_2).a())
            Unit
        }

        25 -> {
            val observer = captured as q0.w_2
            // Under lock g, i and its b must be non-null, or !! throws.
            synchronized(observer.g) {
                val scopeMap = observer.i!!
                val currentScope = scopeMap.b!!
                val currentToken = scopeMap.d
                var recordedValues = scopeMap.c
                // The value set is created lazily and stored both as c and in f under the current
                // scope, so later calls for that scope reuse it.
                if (recordedValues == null) {
                    recordedValues = s.C_2()
                    scopeMap.c = recordedValues
                    scopeMap.f.m(currentScope, recordedValues)
                }
                scopeMap.c(p, currentToken, currentScope, recordedValues)
            }
            Unit
        }

        26 -> {
            (captured as t4.f_2).k = true
            Unit
        }

        27 -> {
            // A non-null captured value selects the nd.t_2 pair, and null selects the K_2 and
            // u.L_2 pair.
            if ((captured as td.a?) != null) {
                androidx.compose.animation.a.c(nd.t_2.c, nd.t_2.d)
            } else
                androidx.compose.animation.a.c(K_2.b, u.L_2.b)
        }

        28 -> {
            val descriptorBuilder = p as Zh.a
            (captured as O3_2).a.forEachIndexed { index, _ ->
                descriptorBuilder.a(index.toString(), A1_2.b)
            }
            Unit
        }

        else -> {
            val animation = p as v.j
            val value = animation.e.value
            // The velocity is derived from animation.f through v.d_2.j.b and passed to the
            // captured callback together with the current value.
            val velocity = v.d_2.j.b.invoke(animation.f)
            (captured as ug.m_2).invoke(value, velocity)
            Unit
        }
    }
}
