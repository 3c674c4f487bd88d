/*
 * Wraps one stored value and reinterprets it per `kind`, so a single class can serve as many
 * unrelated callback interfaces: menu dispatch, view hit testing, caption and WebVTT parsing,
 * class-descriptor lookup and audio attributes. Each secondary constructor picks a kind and builds
 * the matching `value`, and every method then casts `value` to the type it needs. Calling a method
 * on an instance built for a different kind fails with a cast exception, so the constructor and
 * the method must agree. The hit-test methods rely on the kind-22 `IntArray(2)` as a reused
 * scratch buffer for window coordinates.
 */
package app.profile

import B3.i1_2
import I5.C_2
import Kg.F_2
import Qh.a0_2
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import coil.compose.AsyncImagePainter
import com.google.android.material.shape.MaterialShapeDrawable
import app.navhost.N_2
import i.E_2
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import u.U_2
import uf.M_2
import uf.k0_2

// Shared implementation of several small callbacks; `kind` selects the behaviour and `value` holds its state.
class TaggedWrapper(val kind: Int, var value: Any?) :
    m.j, n.i_2, oc.c_2,
    C4.h_2, tf.s_2, k0_2, v.r_2, v5.j,
    Nb.c_2, vh.e_2, o6.l_2 {

    /**
     * Kind 4 stores built AudioAttributes with content type 0, flags 0 and usage 1; on SDK 29 and
     * above, and again on 32 and above, further setters are applied to the same builder before
     * `build()`, so older devices get only the base three settings.
     */
    constructor(attributes: o2.c_2) : this(4, run {
        val builder = AudioAttributes.Builder()
        val configured = builder.setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 29) {
            androidx.compose.ui.graphics.a.v(configured)
        }
        if (sdkInt >= 32) {
            E2.l_2.k(configured)
            E2.l_2.e(configured)
        }
        configured.build()
    })

    constructor(x: n4.b_2, zipline: n4.f_2) : this(5, zipline)

    /**
     * Kind 15 stores a configured fling helper. Its `b` scales with screen density: at density 2.0
     * it becomes 2 × 386.0878 × 160 × 0.84 ≈ 103,780.
     */
    constructor(c: l1.c_2) : this(15, run {
        val friction = U_2.a
        val flingCalculator = W1.d_2(0)
        flingCalculator.a = friction
        val density = c.density
        flingCalculator.b = density * 386.0878f * 160.0f * 0.84f
        flingCalculator
    })

    constructor(c: p0.c_2) : this(29, WeakReference(c))

    /**
     * Kind 17 precomputes one v.B per entry of `q`, each built from the same `t` and `t1`, so
     * `get(index)` can return them by position later.
     */
    constructor(q: v.q, t: Float, t1: Float) : this(17, run {
        val count = q.b()
        Array(count) { index -> v.B(t, t1, q.a(index)) }
    })

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Only kinds 22, 25, 26 and 28 get a dedicated default value; every other kind passed here
     * falls back to g3.i_2(18).
     */
    constructor(kind: Int) : this(kind, when (kind) {
        22 -> IntArray(2)
        25 -> w5.c_2(5, 1.0f, false)
        26 -> SparseArray<Any>()
        28 -> j5.r_2()
        else -> g3.i_2(18)
    })

    override fun A(src: Int, c: C_2) {
        (this.value as v5.z_2).a.open()
    }

    /**
     * Writes entries as key=value pairs, with the separator `self.b` placed only between entries,
     * never before the first or after the last. An empty iterator appends nothing. Keys and values
     * both go through I8.g_2.e before appending.
     */
    @Throws(IOException::class)
    fun appendMapEntries(sb: StringBuilder, iterator: Iterator<*>) {
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val self = this.value as I8.g_2
            sb.append(I8.g_2.e(key))
            sb.append("=")
            sb.append(I8.g_2.e(entry.value))
            while (iterator.hasNext()) {
                sb.append(self.b)
                val next = iterator.next() as Map.Entry<*, *>
                sb.append(I8.g_2.e(next.key))
                sb.append("=")
                sb.append(I8.g_2.e(next.value))
            }
        }
    }

    /**
     * Cues that are already mf.j pass through unchanged; any other cue is wrapped with the negated
     * result of the drawable's `i()`, so a positive value shifts in the opposite direction.
     */
    fun applyEdgeOffset(cue: mf.d_2): mf.d_2 {
        if (cue is mf.j) return cue
        val k = -(this.value as MaterialShapeDrawable).i()
        return mf.b_2(k, cue)
    }

    fun onCallEnd(call: n4.a, result: i4.c_2) {}

    fun onCallStart(call: n4.a) {}

    /**
     * The flag call and the lookup run inside one lock on the store, so no other thread
     * synchronizing on it can interleave between them. A miss returns null instead of an empty
     * wrapper.
     */
    fun getCachedResource(): C5.a? {
        val holder = this.value as i1_2
        val store = holder.e as t4.f_2
        val entry = synchronized(store) {
            holder.e(true)
            store.d((holder.c as t4.b_2).a)
        }
        if (entry != null) {
            return C5.a(entry, 1)
        }
        return null
    }

    /**
     * Walks tag-length records. After each record the reader jumps to `end` whatever was consumed,
     * so unknown tags and unread bytes are skipped. If no tag 134 appears, the default list held
     * in `value` is returned; if several appear, the last one wins because `formats` is reassigned
     * each time.
     */
    fun parseClosedCaptionFormats(descriptor: B1.d_2): List<*> {
        val data = r2.n_2(descriptor.d as ByteArray)
        var formats: List<*> = this.value as M_2
        while (data.a() > 0) {
            val tag = data.w()
            val length = data.w()
            val end = data.b + length
            // Caption service descriptor
            if (tag == 134) {
                val list = ArrayList<o2.o_2>()
                formats = list
                // Only the low five bits count, so a byte of 0xE3 yields three services.
                val serviceCount = data.w() and 0x1f
                for (i in 0 until serviceCount) {
                    val language = data.u(3, StandardCharsets.UTF_8)
                    val flags = data.w()
                    // The high bit selects CEA-708. For example, flags 0x85 gives a digital
                    // service on channel 5 (low six bits), while any flags below 0x80 gives
                    // CEA-608 fixed at channel 1.
                    val isDigital = (flags and 0x80) != 0
                    val channel: Int
                    val mimeType: String
                    if (isDigital) {
                        channel = flags and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        channel = 1
                    }
                    val extraFlags = data.w().toByte()
                    data.J(1)
                    val initializationData: List<ByteArray>? = if (isDigital) {
                        // For digital services, bit 0x40 of the next byte becomes a one-byte init
                        // payload of 1 or 0; analog services carry no init data.
                        val easyReader = (extraFlags.toInt() and 0x40) != 0
                        Collections.singletonList(if (easyReader) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }
                    val builder = o2.n_2()
                    builder.m = o2.B.l(mimeType)
                    builder.d = language
                    builder.J = channel
                    builder.p = initializationData
                    list.add(o2.o_2(builder))
                }
            }
            data.I(end)
        }
        return formats
    }

    /**
     * Resolves nested classes recursively. For Outer.Inner it first resolves Outer, then looks up
     * Inner by simple name in Outer's member scope. Only a top-level class is looked up through
     * the package fragment for its parent name. Any failed step returns null.
     */
    fun findClassDescriptor(javaClass: Qg.n_2): Kg.e_2? {
        val fqName = javaClass.c()
        val jClass: Class<*> = javaClass.a
        val declaringClass = jClass.declaringClass
        val outerClass = if (declaringClass != null) {
            Qg.n_2(declaringClass)
        } else {
            null
        }
        if (outerClass != null) {
            val outerDescriptor = findClassDescriptor(outerClass)
            val scope = outerDescriptor?.l0()
            val found = scope?.e(ih.f_2.i(jClass.simpleName), Sg.b_2.FROM_JAVA_LOADER)
            if (found is Kg.e_2) {
                return found
            }
        } else {
            val parent = fqName.e()
            val fragment = ig.o_2.n0(fi.p_2.x((this.value as Wg.d_2).c(parent))) as Xg.q?
            if (fragment != null) {
                val resolver = fragment.j.d
                return resolver.v(ih.f_2.i(jClass.simpleName), javaClass)
            }
        }
        return null
    }

    override fun b(context: Context) {}

    override fun d(): Long = 0L

    override fun e(): Int = 0

    override fun f(): pc.a = this.value as g3.i_2

    override fun g(continuation: q4.f_2): Any? {
        val state: a0_2 = AsyncImagePainter.k(this.value as AsyncImagePainter)
        return Qh.s_2.o(A7.d_2(state, 8), continuation)
    }

    /**
     * Only kind 17 uses `index`; all other kinds ignore it and return the single stored value.
     */
    override fun get(index: Int): v.A_2 {
        return when (this.kind) {
            17 -> (this.value as Array<v.B>)[index]
            else -> this.value as v.A_2
        }
    }

    override fun h(sdkCore: na.a, context: Context) {}

    /**
     * Returns the first class data found among the package's fragments of type wh.c_2; other
     * fragment types are skipped, and null means no fragment knew the class.
     */
    override fun i(classId: ih.b_2): vh.d_2? {
        val packageFqName = classId.g()
        for (fragment in Kg.v_2.i(this.value as F_2, packageFqName) as ArrayList<Kg.C_2>) {
            if (fragment is wh.c_2) {
                val classData = fragment.i.i(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun j(d: Double) {}

    /**
     * Forwards to the ActionMenuView's `a0` callback only when one is set; otherwise the call does
     * nothing.
     */
    override fun k(menu: m.l_2) {
        val callback = (this.value as ActionMenuView).a0
        if (callback != null) {
            callback.k(menu)
        }
    }

    override fun l(splitter: B1.d_2, sequence: CharSequence): Iterator<*> {
        return tf.r_2(this, splitter, sequence, 0)
    }

    /**
     * Only `second` is used; `first` is ignored.
     */
    override fun m(first: Any?, second: Any?): Any? {
        return (this.value as tf.j).apply(second)
    }

    /**
     * The callbacks A, o, p and w all react the same way, calling `open()` on the stored object's
     * `a`, so any of these events triggers it.
     */
    override fun o(src: Int, c: C_2, loadEvent: v2.h_2) {
        (this.value as v5.z_2).a.open()
    }

    override fun p(src: Int, c: C_2) {
        (this.value as v5.z_2).a.open()
    }

    override fun q(): Map<*, *> = ig.w_2.a

    /**
     * Each top-level box starts with an 8-byte header (size, then type); the check fails early on
     * a truncated header. Non-cue boxes are skipped by size minus 8. All cues of the sample are
     * sent in one `accept` call.
     */
    override fun r(origin: ByteArray, samplesCount: Int, mp4Offset: Int, metaBytes: o6.k_2, consumer: j5.g_2) {
        val value = this.value as j5.r_2
        value.L(samplesCount + mp4Offset, origin)
        value.N(samplesCount)
        val cueList = ArrayList<i5.b_2>()

        while (value.a() > 0) {
            fh.g_2.o("Incomplete Mp4Webvtt Top Level box header found.", value.a() >= 8)
            val size = value.m()
            // "vttc" box
            if (value.m() == 1987343459) {
                // Child boxes are consumed until the parent's declared payload is used up. Each
                // child's body is read as UTF-8 straight from the buffer and then skipped, so the
                // reader always lands on the next header.
                var payloadRemaining = size - 8
                var sampleText: CharSequence? = null
                var commonBuilder: i5.a? = null

                while (payloadRemaining > 0) {
                    fh.g_2.o("Incomplete vtt cue box header found.", payloadRemaining >= 8)

                    // Parse box header
                    val boxSize = value.m()
                    val boxType = value.m()
                    payloadRemaining -= 8

                    val cueRemaining = boxSize - 8

                    // Parse content
                    val cueContent = String(
                        value.a,
                        value.b,
                        cueRemaining,
                        StandardCharsets.UTF_8
                    )
                    value.O(cueRemaining)
                    payloadRemaining -= cueRemaining
                    // "sttg" box: cue settings
                    if (boxType == 1937011815) {
                        val cueInfo = p3.g_2()
                        x6.g_2.e(cueContent, cueInfo)
                        commonBuilder = cueInfo.a()
                        continue
                    }
                    // "payl" box: cue text
                    if (boxType == 1885436268) {
                        sampleText = x6.g_2.f(
                            null,
                            cueContent.trim { it <= ' ' },
                            Collections.emptyList()
                        )
                    }
                }

                // A cue box with no text box still produces a cue, with empty text.
                if (sampleText == null) {
                    sampleText = ""
                }
                val cue: i5.b_2
                // When a settings box was seen, its builder keeps the parsed settings and gets the
                // text; otherwise a fresh default builder is used.
                if (commonBuilder != null) {
                    commonBuilder.a = sampleText
                    commonBuilder.b = null
                    cue = commonBuilder.a()
                } else {
                    val cueInfo = p3.g_2()
                    cueInfo.c = sampleText
                    cue = cueInfo.a().a()
                }
                cueList.add(cue)
                continue
            }
            // Skip non-cue boxes
            value.O(size - 8)
        }

        consumer.accept(o6.a(-9223372036854775807L, -9223372036854775807L, cueList))
    }

    /**
     * The listener is assumed to be a TaggedWrapper holding a Toolbar. The toolbar's `l0` gets the
     * first chance to handle the item, then the `n0` callback. Returns false when there is no
     * listener or neither handles it.
     */
    override fun s(menu: m.l_2, item: MenuItem): Boolean {
        val listener = (this.value as ActionMenuView).f0
        if (listener != null) {
            val toolbar = (listener as TaggedWrapper).value as Toolbar
            val handled: Boolean
            if (toolbar.l0.a(item)) {
                handled = true
            } else {
                val callback = toolbar.n0
                handled = if (callback != null) (callback as E_2).a.b.a.onMenuItemSelected(0, item) else false
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts only visible views, where visibility 0 is View.VISIBLE, that contain the point and
     * are K1.y_2, AbsListView or ScrollView (or subclasses).
     */
    override fun t(view: View, x: Float, y: Float): Nb.i_2? {
        if (isPointInsideView(view, x, y, this.value as IntArray) && view.visibility == 0 &&
            (K1.y_2::class.java.isAssignableFrom(view.javaClass)
                || AbsListView::class.java.isAssignableFrom(view.javaClass)
                || ScrollView::class.java.isAssignableFrom(view.javaClass))
        ) {
            return Nb.i_2(WeakReference(view))
        }
        return null
    }

    override fun u(): Int = 2

    override fun v(index: Int): Boolean = false

    override fun w(url: Int, cacheStreamType: C_2, exception: Exception) {
        (this.value as v5.z_2).a.open()
    }

    /**
     * Like `t` but filters by clickability rather than scrollable type.
     */
    override fun y(view: View, x: Float, y: Float): Nb.i_2? {
        if (isPointInsideView(view, x, y, this.value as IntArray) && view.isClickable && view.visibility == 0) {
            return Nb.i_2(WeakReference(view))
        }
        return null
    }

    companion object {
        @JvmStatic
        fun parseAdResponse(rootNode: C9.b_2): Any {
            val outcome = runCatching {
                val version = N_2.c(rootNode, "version").toDouble()

                val errorList = N_2.m(rootNode, "Error").map { (it as C9.b_2).c }

                val adList = N_2.m(rootNode, "Ad").map { adNode ->
                    g2.e_2.c(adNode as C9.b_2)
                }

                A9.b_2(t9.q(version, adList, errorList))
            }
            val error = outcome.exceptionOrNull()
            return if (error != null) {
                A9.a(y9.d_2(error.message ?: "Unknown error", y9.g_2.XmlParsingError))
            } else {
                outcome.getOrThrow()
            }
        }

        @JvmStatic
        fun isPointInsideView(view: View, x: Float, y: Float, iArr: IntArray): Boolean {
            view.getLocationInWindow(iArr)
            val i = iArr[0]
            val i2 = iArr[1]
            val width = view.width
            val height = view.height
            return if (x < i || x > width + i || y < i2 || y > height + i2) {
                false
            } else true
        }
    }
}
