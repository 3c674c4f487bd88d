/*
 * Serves many unrelated interfaces from one class: an integer kind is fixed at construction, and
 * target holds the object that kind works on. Methods that need state cast target to the type they
 * expect, so calling a method meant for another kind throws ClassCastException. Kind 25 holds a
 * copy-on-write listener list shared by addEventListener, notifyListeners and removeEventListener.
 * The PlayerViewModel methods publish track lists, playback state and errors to that view model.
 * Many interface methods keep no state and just return this for chaining.
 */
package app.support

import B3.F_2
import B3.n1_2
import B3.p1_2
import B3.z0_2

import I9.m_2

import K1.B

import Kg.s_2
import Kg.t_2

import M9.y_2

import Nh.A_2

import Y3.k_2

import android.content.ClipData
import android.content.Context
import android.content.res.AssetManager
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.lifecycle.viewModelScope

import com.bitmovin.media3.common.ParserException

import ig.o_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.Ref

import app.norlavo.A0_2

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import player.PlayerViewModel

import playback.PlayerState

import q0.r_2

import tracks.SubtitleTrack
import tracks.VideoQuality

/**
 * Adapter whose behaviour depends on [kind]; [target] holds the object that kind works on.
 */
class MultiplexAdapter(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : A5.i_2,
    s_2,
    D2.e_2,
    M5.s_2,
    tc.a,
    da.a,
    K1.c_2,
    K5.d_2,
    M9.q,
    M9.a,
    F9.b_2 {

    /**
     * The flag argument is ignored; target starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 23 keeps the string wrapped in Ld.c_2.
     */
    constructor(value: String) : this(23, Ld.c_2(value))

    constructor(view: View) : this(19, null) {
        // On API 30 and newer the target is a B built with the view, with its c field also set to
        // the view; older releases get a k_2 built from the same view.
        target = if (Build.VERSION.SDK_INT >= 30) {
            val controller = B(25, view)
            controller.c = view
            controller
        } else {
            k_2(25, view)
        }
    }

    constructor(kind: Int) : this(kind, null) {
        // Kinds without a branch, including any unlisted number, fall back to a new Y7.d_2 target.
        target = when (kind) {
            12 -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // A failure to create the factory is rethrown wrapped in a RuntimeException, so
                // construction fails at once rather than leaving a null target.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }

            14 -> WeakHashMap<Any?, Any?>()
            20 -> o6.c_2(0)
            // This list backs the listener methods, and iterating it works on a snapshot while
            // other threads add or remove entries.
            25 -> CopyOnWriteArrayList<M5.c_2>()
            27 -> y_2(7)
            28 -> M9.m_2(500L)
            else -> Y7.d_2()
        }
    }

    constructor(context: Context, listener: vb.b_2) : this(18, GestureDetector(context, listener, null))

    /**
     * Methods g, k, p and a cast target to ContentInfo.Builder, so they expect an object built
     * from this clip and source.
     */
    constructor(data: ClipData, source: Int) : this(17, A2.s_2.i(data, source))

    companion object {
        @JvmStatic
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean,
        ): MultiplexAdapter {
            // CollectionInfo.obtain takes hierarchical before selectionMode, so the arguments are
            // passed in a different order from this method's parameters.
            return MultiplexAdapter(
                22,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
            )
        }

        @JvmStatic
        fun prefetchItem(adapter: MultiplexAdapter, index: Int): H.M_2 {
            // Only works on an adapter whose target is an F.z_2.
            val prefetchState = adapter.target as F.z_2
            val snapshot = r_2.e()
            val readObserver = snapshot?.e()
            val previous = r_2.h(snapshot)
            val layoutInfo: F.r_2
            // The try/finally guarantees r_2.k restores the values captured before the read, even
            // if reading f.value or the cast throws.
            try {
                layoutInfo = prefetchState.f.value as F.r_2
            } finally {
                r_2.k(snapshot, previous, readObserver)
            }
            val constraints = layoutInfo.j
            val flag = prefetchState.d
            val callback = A.f_2(index, layoutInfo)
            // Passes the index, the layout info's j constraints, the state's d flag and a callback
            // built from the same index and layout info.
            return prefetchState.R.a(index, constraints, flag, callback)
        }
    }

    override fun A(modality: Int): s_2 {
        // Hands modality and its name to jb.d_2.s before returning this. The sibling builder
        // methods skip that step and simply return this.
        jb.d_2.s(modality, "modality")
        return this
    }

    override fun B(owner: Kg.e_2): s_2 {
        return this
    }

    override fun C(): s_2 {
        return this
    }

    override fun D(multiFactory: M9.v_2): M9.p_2 {
        // Kind 26 serves assets from the AssetManager target. Every other kind casts target to
        // y_2; for example, kind 27 is built with y_2(7).
        return when (kind) {
            26 -> M9.b_2(0, target as AssetManager, this)
            else -> M9.c_2(1, target as y_2)
        }
    }

    fun submit(event: p1_2?) {
        val holder = (target as z0_2).e
        // The event is forwarded as the specific argument only when it is an n1_2, and otherwise
        // as null. The callback still receives the original event either way.
        val specificEvent = if (event is n1_2) event else null
        val callback = F_2(0, event)
        (holder.b as i4.i_2).M(specificEvent, callback)
    }

    fun addEventListener(handler: Handler?, listener: q5.r_2) {
        // Removing first means a listener registered twice keeps only one entry. The new entry
        // records the handler it will be notified on.
        removeEventListener(listener)
        (target as CopyOnWriteArrayList<M5.c_2>).add(M5.c_2(handler, listener))
    }

    fun onAudioTracks(audioTracks: List<*>) {
        val empty = ig.v_2.a
        val viewModel = target as PlayerViewModel
        // Observers see the empty value before the new list, which is the incoming tracks sorted
        // with trackComparator.
        viewModel.audioTracks.value = empty
        val list = o_2.M0(o_2.R0(audioTracks), viewModel.trackComparator)
        viewModel.audioTracks.value = list
    }

    fun notifyListeners(value: Int, firstAmount: Long, secondAmount: Long) {
        for (entry in target as CopyOnWriteArrayList<M5.c_2>) {
            // Entries whose c flag is set have been removed and are skipped. Every other entry
            // gets a task posted to its handler a, so listeners run on their own handler rather
            // than on the caller's thread.
            if (!entry.c) {
                val task = F2.b_2(entry, value, firstAmount, secondAmount, 1)
                entry.a.post(task)
            }
        }
    }

    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes a type code byte, then the float value unless the type code is zero.
    fun writeTextUnit(textUnit: Long) {
        // Worked values: a type equal to 4294967296 writes code 1, and 8589934592 writes code 2. A
        // type of 0 writes code 0 with no float. Any other nonzero type also writes code 0 but is
        // followed by the float.
        val type = l1.o_2.b(textUnit)
        val isZero = l1.p_2.a(type, 0L)
        var code = 0
        if (!isZero) {
            if (l1.p_2.a(type, 4294967296L)) {
                code = 1
            } else if (l1.p_2.a(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        // The type is read again here, and the float is written exactly when that type is nonzero.
        if (!l1.p_2.a(l1.o_2.b(textUnit), 0L)) {
            writeFloat(l1.o_2.c(textUnit))
        }
    }

    fun onPlayerState(state: PlayerState) {
        // The action depends on the state's ordinal. 0 starts a coroutine, marks the player as
        // playing and settles the watch timer. 1 marks the player as not playing and clears the
        // status message. 2 to 4 do nothing. 5 only clears the status message. Any other ordinal
        // throws.
        val ordinal = state.ordinal
        val viewModel = target as PlayerViewModel
        when (ordinal) {
            0 -> {
                A_2.y(viewModel.viewModelScope, null, null, player.w_2(viewModel, null), 3)
                viewModel.setPlaying(true)
                val timerRunning = viewModel.isTimerRunning()
                val watchTimer = viewModel.watchTimer
                // A running timer is stopped and flagged as not running, so it is not stopped
                // twice.
                if (timerRunning) {
                    viewModel.setTimerRunning(false)
                    watchTimer.stop()
                }
                // The elapsed time is copied only when it is positive, so a zero reading never
                // overwrites a previously saved value.
                if (watchTimer.elapsed() > 0L) {
                    viewModel.elapsedTime = watchTimer.elapsed()
                }
            }

            1 -> {
                viewModel.setPlaying(false)
                viewModel.statusMessage.value = ""
            }

            2, 3, 4 -> Unit

            5 -> {
                viewModel.statusMessage.value = ""
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onError(error: Exception?) {
        val viewModel = target as PlayerViewModel
        // hasError is set before the coroutine is launched, so it is already true while the error
        // is being handled.
        viewModel.hasError = true
        val scope = viewModel.viewModelScope
        A_2.y(scope, Uh.d_2.c, null, player.x_2(viewModel, error, null), 2)
    }

    fun removeEventListener(listener: q5.r_2?) {
        // Entries are matched by identity against the listener's b field, so a null listener
        // matches only entries whose b is null. Each match gets c set before it is removed, so
        // snapshot iterations such as notifyListeners skip it.
        val listeners = target as CopyOnWriteArrayList<M5.c_2>
        for (entry in listeners) {
            if (entry.b === listener) {
                entry.c = true
                listeners.remove(entry)
            }
        }
    }

    fun prefetchLine(lineIndex: Int): ArrayList<Any?> {
        val handles = ArrayList<Any?>()
        val state = target as G.y_2
        val snapshot = r_2.e()
        val readObserver = snapshot?.e()
        val previous = r_2.h(snapshot)
        try {
            // When state.b is set the result comes from state.c; otherwise it comes from state.e.
            // A null result gives an empty list.
            val measureResult = if (state.b) state.c else state.e.value as G.n_2?
            if (measureResult != null) {
                val counter = Ref.IntRef()
                // Every callback built in the loop shares this counter, which starts at 1.
                counter.element = 1
                val items = measureResult.k.invoke(lineIndex) as List<*>
                val size = items.size
                // Each item supplies an index in a and constraints in b. One handle per item is
                // added in the items' order, with false always passed as the third argument.
                for (i in 0 until size) {
                    val item = items[i] as hg.k_2
                    val prefetcher = state.Q
                    val itemIndex = (item.a as Number).toInt()
                    val constraints = (item.b as l1.a).a
                    handles.add(
                        prefetcher.a(itemIndex, constraints, false, A.p_2(null, counter, items, lineIndex, measureResult)),
                    )
                }
            }
        } finally {
            // Runs even when a cast or a prefetch call throws, restoring the captured values.
            r_2.k(snapshot, previous, readObserver)
        }
        return handles
    }

    fun onSubtitleTracks(subtitleTracks: List<*>) {
        val empty = ig.v_2.a
        val viewModel = target as PlayerViewModel
        viewModel.subtitleTracks.value = empty
        var selected: Any? = null
        // Only the first track marked selected is looked for; the rest are ignored.
        for (track in subtitleTracks) {
            if ((track as SubtitleTrack).isSelected) {
                selected = track
                break
            }
        }
        val noneSelected = selected == null
        val defaultTrack = viewModel.defaultSubtitleTrack
        // The off entry copies every field of defaultSubtitleTrack except its selected flag, which
        // is true only when no incoming track is selected.
        val offTrack = SubtitleTrack(
            defaultTrack.id,
            defaultTrack.language,
            defaultTrack.name,
            noneSelected,
            defaultTrack.format,
            defaultTrack.url,
        )
        // The off entry is combined with the incoming tracks, and the whole list is sorted with
        // trackComparator.
        val list = o_2.M0(o_2.C0(fi.p_2.x(offTrack), subtitleTracks), viewModel.trackComparator)
        viewModel.subtitleTracks.value = list
    }

    fun onVideoQualities(videoQualities: List<*>) {
        val empty = ig.v_2.a
        val viewModel = target as PlayerViewModel
        viewModel.videoQualities.value = empty
        var selected: Any? = null
        for (quality in videoQualities) {
            if ((quality as VideoQuality).isSelected) {
                selected = quality
                break
            }
        }
        // The "auto" entry uses -1 for its numeric fields and is selected only when no incoming
        // quality is. Unlike the track lists, this list is not sorted.
        val list = o_2.C0(
            fi.p_2.x(VideoQuality("auto", "auto", -1, -1, -1.0f, -1, -1, selected == null, true, null)),
            videoQualities,
        )
        viewModel.videoQualities.value = list
    }

    override fun build(): t_2 {
        return target as Bh.b_2
    }

    // Returns the mapped value of the first pattern matching the path; a value of "*" maps
    // the path to itself. "**" in a pattern matches any number of segments.
    override fun apply(o: Any?): Any? {
        // Entries are tried in the map's iteration order, and the first match wins. A null path,
        // or one whose leading "/" differs from the pattern's, skips every entry and returns null.
        val path = o as String?
        for (entry in ((target as Gc.b_2).c as Map<*, *>).entries) {
            val pattern = entry.key as String
            if (path != null && path.startsWith("/") == pattern.startsWith("/")) {
                val patternDirs = Gc.a.b(pattern)
                val pathDirs = Gc.a.b(path)
                var patternEnd = patternDirs.size - 1
                var pathEnd = pathDirs.size - 1
                var patternStart = 0
                var pathStart = 0
                // Leaving this loop through break@match means the pattern failed, and the next
                // entry is tried. Reaching the end of an iteration means a match.
                match@ while (true) {
                    // Pattern and path segments are matched left to right with Gc.a.a until the
                    // pattern reaches "**".
                    if (patternStart <= patternEnd && pathStart <= pathEnd) {
                        val dir = patternDirs[patternStart]
                        if ("**" != dir) {
                            if (!Gc.a.a(dir, pathDirs[pathStart])) {
                                break@match
                            }
                            patternStart++
                            pathStart++
                            continue@match
                        }
                    }
                    // Once the head stops at "**", the end segments are matched right to left
                    // until another "**" is reached.
                    if (pathStart <= pathEnd) {
                        if (patternStart > patternEnd) {
                            break@match
                        }
                        while (patternStart <= patternEnd && pathStart <= pathEnd) {
                            val dir = patternDirs[patternEnd]
                            if (dir == "**") {
                                break
                            }
                            if (!Gc.a.a(dir, pathDirs[pathEnd])) {
                                break@match
                            }
                            patternEnd--
                            pathEnd--
                        }
                        // If the path is used up, the remaining pattern must consist only of "**"
                        // segments.
                        if (pathStart > pathEnd) {
                            while (patternStart <= patternEnd) {
                                if (patternDirs[patternStart] != "**") {
                                    break@match
                                }
                                patternStart++
                            }
                        } else {
                            // Each run of segments between two "**" is placed at its earliest
                            // position in the remaining path. Example: if the segments are [**, b,
                            // c, **] and [x, b, c, y], the run [b, c] is found at offset 1, and
                            // pathStart moves past it.
                            while (patternStart != patternEnd && pathStart <= pathEnd) {
                                val nextStart = patternStart + 1
                                var nextDoubleStar = nextStart
                                while (true) {
                                    if (nextDoubleStar > patternEnd) {
                                        nextDoubleStar = -1
                                        break
                                    }
                                    if (patternDirs[nextDoubleStar] == "**") {
                                        break
                                    }
                                    nextDoubleStar++
                                }
                                // Adjacent "**" segments collapse into one.
                                if (nextDoubleStar == nextStart) {
                                    patternStart = nextStart
                                } else {
                                    val segmentLength = nextDoubleStar - patternStart - 1
                                    val remaining = pathEnd - pathStart + 1
                                    var offset = 0
                                    var found = -1
                                    search@ while (true) {
                                        // offset stops at remaining minus segmentLength, so the
                                        // run never extends past pathEnd.
                                        if (offset > remaining - segmentLength) {
                                            break
                                        }
                                        for (k in 0 until segmentLength) {
                                            if (!Gc.a.a(patternDirs[patternStart + k + 1], pathDirs[pathStart + offset + k])) {
                                                offset++
                                                continue@search
                                            }
                                        }
                                        found = pathStart + offset
                                        break
                                    }
                                    if (found == -1) {
                                        break@match
                                    }
                                    pathStart = found + segmentLength
                                    patternStart = nextDoubleStar
                                }
                            }
                            while (patternStart <= patternEnd) {
                                if (patternDirs[patternStart] != "**") {
                                    break@match
                                }
                                patternStart++
                            }
                        }
                    } else if (patternStart > patternEnd) {
                        // When both sides are fully used up, the match also requires that both
                        // either end with "/" or both do not.
                        if (pattern.endsWith("/") != path.endsWith("/")) {
                            break@match
                        }
                    } else if (patternStart != patternEnd || patternDirs[patternStart] != "*" || !path.endsWith("/")) {
                        while (patternStart <= patternEnd) {
                            if (patternDirs[patternStart] != "**") {
                                break@match
                            }
                            patternStart++
                        }
                    }
                    if ("*" == entry.value) {
                        return path
                    }
                    return entry.value as String?
                }
            }
        }
        return null
    }

    override fun b(index: Int, sample: o5.b_2, presentationTimeUs: Long, flags: Int) {
        val cryptoInfo = sample.i
        (target as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    override fun c() {}

    override fun d(params: Bundle) {
        (target as MediaCodec).setParameters(params)
    }

    override fun e(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun f(list: List<*>?): s_2 {
        return this
    }

    override fun flush() {}

    override fun g(extras: Bundle?) {
        A2.s_2.x(target as ContentInfo.Builder, extras)
    }

    override fun h(kind: Int): s_2 {
        jb.d_2.s(kind, "kind")
        return this
    }

    /**
     * The parser gets a null encoding, so it detects the encoding itself. An
     * XmlPullParserException whose detail is an IOException rethrows that IOException; any other
     * parse error is converted by ParserException.b.
     */
    override fun i(uri: Uri, input: m5.g_2): Any? {
        try {
            val parser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(input, null)
            return G5.g_2(uri.toString()).e(parser) as G5.c_2
        } catch (e: XmlPullParserException) {
            val detail = e.detail
            if (detail is IOException) {
                throw detail
            }
            throw ParserException.b(null, e)
        }
    }

    override fun j(): s_2 {
        return this
    }

    override fun k(uri: Uri?) {
        A2.s_2.w(target as ContentInfo.Builder, uri)
    }

    override fun l(): Any? {
        val config = target as A0_2
        val first = config.a as L9.c_2
        val fifth = config.e as m_2
        val sixth = config.f as m_2
        val second = config.b as L9.c_2
        val third = config.c as L9.c_2
        val fourth = config.d as L9.c_2
        val seventh = config.g as Me.e_2
        // Fields a to d and e to g of the config are passed to I9.q in that order.
        return I9.q(first, second, third, fourth, fifth, sixth, seventh)
    }

    override fun m(): s_2 {
        return this
    }

    override fun n(): s_2 {
        return this
    }

    override fun o(type: zh.v_2): s_2 {
        return this
    }

    override fun p(flags: Int) {
        A2.s_2.v(target as ContentInfo.Builder, flags)
    }

    override fun q(visibility: Kg.n_2): s_2 {
        return this
    }

    override fun r(): s_2 {
        return this
    }

    override fun s(value: Ng.w_2?): s_2 {
        return this
    }

    override fun shutdown() {}

    override fun start() {}

    override fun t(): s_2 {
        return this
    }

    override fun u(data: Any?, file: File, options: F9.g_2?): Boolean {
        val input = data as InputStream
        val arrayPool = target as G.l_2
        // A 64 KiB buffer is taken from the pool and always returned in the finally block.
        val buffer = arrayPool.e(65536, ByteArray::class.java) as ByteArray
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            // Returns true once the whole input has been copied. On an IOException it returns
            // false and logs the failure only when debug logging is enabled for the tag.
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            if (output != null) {
                // After a successful copy this is a second close, which does nothing. Errors from
                // this close are ignored so they cannot replace the result.
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.j(buffer)
        }
    }

    override fun v(): s_2 {
        return this
    }

    override fun w(manager: AssetManager, path: String): G9.e_2 {
        // Does not use target; it always builds a G9.k_2 with 0 as its third argument.
        return G9.k_2(manager, path, 0)
    }

    override fun y(name: ih.f_2): s_2 {
        return this
    }

    override fun z(additionalAnnotations: Lg.h_2): s_2 {
        return this
    }

    override fun a(): K1.f_2 {
        return K1.f_2(k_2((target as ContentInfo.Builder).build()))
    }
}
