/*
 * Collects standalone helpers: precondition checks that throw with formatted messages, an IPv6
 * literal parser and a host canonicalizer built on it, and helpers that pick a representation,
 * build a request from its ranged URI and run an extractor over it. Flag-driven lookups return a
 * type either inline or through a type table, and two converters map between the X7 and F6 ad
 * configurations. Two large composables, ProgramHeader and LoginScreen, keep their state in
 * composer slots, build nested layout nodes in a fixed open and close order, and register a
 * restart lambda at the end. LoginScreen gets its QR image from rememberQrCodePainter.
 */
package app.util4

import J5.k_2
import M0.O_2
import S3.S_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.layout.X_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.x_2
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import button.ActionButtons
import com.google.gson.JsonParseException
import component.ActionClick
import component.ActionOrder
import component.ActionType
import component.AppTheme
import component.InfoImageItem
import component.InfoTextItem
import component.ProgramHeaderRestart
import component.ProgramLogoSizeCallback
import dh.G_2
import dh.Q_2
import dh.Z_2
import dh.y_2
import dialog.DismissDialog
import f0.a0_2
import f0.r_2
import app.util4.h_2
import format.TimeFormats
import loginflow.FocusRequestEffect
import loginflow.LoginRedirectEffect
import loginscreen.LoginScreenRestart
import model.LoginCode
import model.ProgramAction
import model.ProgramInfos
import model.WatchProgress
import navigation.ManualLoginNavigation
import app.operation.M_2
import program.ProgramDialogContent
import q0.u_2
import qr.QrBitmapLoader
import s0.n_2
import state.AppLocals
import state.AppState
import state.LoginActions
import t5.m_2
import tracking.TrackingContext
import uf.A0_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Throws IllegalStateException only when condition is false. A null message becomes the text
 * "null" through toString, so the exception always carries a non-null message.
 */
fun checkState(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalStateException(message.toString())
    }
}

/**
 * Same check with no message, so the thrown exception's message is null.
 */
fun checkState(condition: Boolean) {
    if (!condition) {
        throw IllegalStateException()
    }
}

@Throws(IOException::class)
fun copyStream(stream: InputStream, output: ByteArrayOutputStream) {
    // The 8192-byte buffer is reused for every read. Only the first read bytes are written, so
    // stale bytes left over from a longer earlier read never reach output.
    val buffer = ByteArray(8192)
    var read = stream.read(buffer)
    // read returns a negative value only at end of stream. A zero-length read writes nothing and
    // the loop goes on. The stream is not closed here, so the caller still owns it; an IOException
    // from either side propagates unchanged.
    while (read >= 0) {
        output.write(buffer, 0, read)
        read = stream.read(buffer)
    }
}

/** Decodes the IPv6 literal between [start] and [end] of [input], or returns null when it is malformed. */
fun parseIpv6Address(start: Int, end: Int, input: String): InetAddress? {
    // Filled two bytes per group, high byte first. Unused bytes stay zero, and the compression
    // step at the end relies on that.
    val address = ByteArray(16)
    var pos = start
    var byteCount = 0
    // compressStart is the byte index just after the single allowed "::", or -1 when none has been
    // seen. groupStart marks where the current group's characters begin, so an embedded IPv4 tail
    // can read them again as decimal.
    var compressStart = -1
    var groupStart = -1
    while (pos < end) {
        // Eight groups are already written and input remains, so the literal is too long.
        if (byteCount == 16) {
            return null
        }
        val afterColons = pos + 2
        // A "::" counts as one zero group: byteCount moves 2 bytes over bytes that are still zero,
        // and compressStart points past them. A second "::" fails the literal. For "::1" this step
        // leaves byteCount 2, compressStart 2 and groupStart 2.
        if (afterColons <= end && input.startsWith("::", pos)) {
            if (compressStart != -1) {
                return null
            }
            byteCount += 2
            compressStart = byteCount
            // The literal ends in "::", as in "1::". Nothing follows, so the loop stops and the
            // final step widens the gap up to byte 16.
            if (afterColons == end) {
                break
            }
            groupStart = afterColons
        } else {
            // Every group after the first must start after exactly one colon, which pos++ skips.
            // The first group (byteCount 0) is read in place without one.
            if (byteCount != 0) {
                if (!input.startsWith(":", pos)) {
                    if (input.startsWith(".", pos)) {
                        // An embedded IPv4 address replaces the last parsed group.
                        var ipv4Offset = byteCount - 2
                        // ipv4Offset starts on the two bytes the hex group just wrote. It must
                        // move forward exactly four bytes, one per octet, for the tail to be
                        // accepted.
                        val ipv4Start = ipv4Offset
                        while (groupStart < end) {
                            if (ipv4Offset == 16) {
                                return null
                            }
                            // Octets after the first need a separating dot. Any other character,
                            // including a colon, fails the whole literal.
                            if (ipv4Offset != ipv4Start) {
                                if (input[groupStart] != '.') {
                                    return null
                                }
                                groupStart++
                            }
                            var octet = 0
                            var octetEnd = groupStart
                            while (octetEnd < end) {
                                val c = input[octetEnd]
                                if (c < '0' || c > '9') {
                                    break
                                }
                                // A digit after a leading zero is rejected, so "01" fails while a
                                // lone "0" passes.
                                if (octet == 0 && groupStart != octetEnd) {
                                    return null
                                }
                                // Subtracting 48, the code of '0', builds the decimal value one
                                // digit at a time. Any value above 255 fails at once, so "256" is
                                // rejected on its last digit.
                                octet = octet * 10 + c.code - 48
                                if (octet > 255) {
                                    return null
                                }
                                octetEnd++
                            }
                            // An empty octet, as in "1..2" or a trailing dot, fails.
                            if (octetEnd - groupStart == 0) {
                                return null
                            }
                            address[ipv4Offset] = octet.toByte()
                            ipv4Offset++
                            groupStart = octetEnd
                        }
                        if (ipv4Offset == byteCount + 2) {
                            byteCount += 2
                            break
                        }
                    }
                    // Any other character after a group, or an IPv4 tail that ends early, makes
                    // the whole literal invalid.
                    return null
                }
                pos++
            }
            groupStart = pos
        }
        var group = 0
        // Reads characters for as long as gi.b_2.r does not return -1, shifting the group left
        // four bits each time. A group with no characters or more than four is rejected, so
        // "12345:…" fails at its first group.
        pos = groupStart
        while (pos < end) {
            val digit = gi.b_2.r(input[pos])
            if (digit == -1) {
                break
            }
            group = (group shl 4) + digit
            pos++
        }
        val groupLength = pos - groupStart
        if (groupLength == 0 || groupLength > 4) {
            return null
        }
        val next = byteCount + 1
        // The high byte goes to byteCount and the low byte to next, and byteCount then moves past
        // both.
        address[byteCount] = (0xff and (group ushr 8)).toByte()
        byteCount += 2
        address[next] = (group and 0xff).toByte()
    }
    // Fewer than 16 bytes is valid only with a "::". The bytes after compressStart move to the end
    // and the bytes between are zeroed. For "::1", tail is 2, bytes 2..3 move to 14..15 and bytes
    // 2..13 are cleared, giving fifteen zero bytes followed by 1.
    if (byteCount != 16) {
        if (compressStart == -1) {
            return null
        }
        val tail = byteCount - compressStart
        System.arraycopy(address, compressStart, address, 16 - tail, tail)
        Arrays.fill(address, compressStart, 16 - byteCount + compressStart, 0.toByte())
    }
    // For an IPv4-mapped address the JDK returns an Inet4Address with 4 bytes, which
    // canonicalizeHost handles in its 4-byte branch.
    return InetAddress.getByAddress(address)
}

/**
 * Accepts the JSON object only when its "format_version" member, read through B and s, equals 2,
 * and then returns a new h6.d_2 without reading any other member. A different version throws
 * IllegalStateException. That exception and the NumberFormatException and NullPointerException
 * caught below are each rewrapped as JsonParseException with the original as cause.
 */
fun parseFormatVersion(json: com.google.gson.q): h6.d_2 {
    try {
        if (json.B("format_version").s() != 2L) {
            throw IllegalStateException("Check failed.")
        }
        return h6.d_2()
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Dd", e)
    }
}

/**
 * Scans period.c in order for the first entry whose b equals trackType, using index -1 for no
 * match. Only the first element of that entry's c list is returned. No match or an empty list
 * gives null, and later entries with the same trackType are never consulted.
 */
fun findFirstSample(period: t5.h_2, trackType: Int): m_2? {
    val adaptationSets = period.c
    val size = adaptationSets.size
    var index = 0
    while (true) {
        if (index >= size) {
            index = -1
            break
        }
        if ((adaptationSets[index] as t5.a).b == trackType) {
            break
        }
        index++
    }
    if (index != -1) {
        val representations = (period.c[index] as t5.a).c
        if (representations.isNotEmpty()) {
            return representations[0] as m_2
        }
    }
    return null
}

/**
 * Builds a provider over viewModelStore with v3.m_2.a and j2.a.b, then fetches v3.l_2 under the
 * key "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by the class's qualified name. A
 * class without a qualified name is rejected before any lookup.
 */
fun getViewModel(viewModelStore: androidx.lifecycle.p0_2): v3.l_2 {
    val factory = v3.m_2.a
    val extras = j2.a.b
    val provider = bh.c_2(viewModelStore, factory, extras)
    val modelClass = v3.l_2::class
    val qualifiedName = modelClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.E(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(qualifiedName)) as v3.l_2
}

@Throws(IOException::class)
fun loadSegment(chunkExtractor: J5.e_2, dataSource: m5.f_2, representation: m_2, loadIndex: Boolean) {
    // representation.h must be set, or the !! throws NullPointerException; loadSampleFormat checks
    // it before calling. Every request here resolves against the first entry of representation.c.
    var rangedUri: t5.j = representation.h!!
    val baseUrls = representation.c
    // With loadIndex, a null index URI from d() ends the call before anything is loaded. When a
    // returns a merged range, one request covers both ranges. When merging gives null, the first
    // range is loaded on its own, rangedUri switches to the index range, and the request below
    // loads that, so two requests run.
    if (loadIndex) {
        val indexUri = representation.d() ?: return
        val merged = rangedUri.a(indexUri, (baseUrls[0] as t5.b_2).a)
        if (merged == null) {
            val dataSpec = buildMediaItem(representation, (baseUrls[0] as t5.b_2).a, rangedUri, 0)
            k_2(dataSource, dataSpec, representation.b, 0, null, chunkExtractor).d()
            rangedUri = indexUri
        } else {
            rangedUri = merged
        }
    }
    // Loads the merged range, the index range, or, without loadIndex, the initial range alone.
    val dataSpec = buildMediaItem(representation, (baseUrls[0] as t5.b_2).a, rangedUri, 0)
    k_2(dataSource, dataSpec, representation.b, 0, null, chunkExtractor).d()
}

@Throws(IOException::class)
fun loadSampleFormat(dataSource: m5.f_2, trackType: Int, representation: m_2): g5.q? {
    // Without the range in h there is nothing to read, so null comes back before any extractor is
    // created.
    if (representation.h == null) {
        return null
    }
    val chunkExtractor = createExtractor(trackType, representation.b)
    // c() on the extractor runs in finally, so it happens even when the load throws, and the
    // exception still propagates to the caller.
    try {
        loadSegment(chunkExtractor, dataSource, representation, false)
    } finally {
        chunkExtractor.c()
    }
    // Takes the first entry of j after loading. If j is null the !! throws NullPointerException,
    // and an empty j throws IndexOutOfBoundsException.
    val formats = chunkExtractor.j!!
    return formats[0]
}

/**
 * first must be as long as second or one character longer, or the call throws. Characters
 * alternate, starting with first: "abc" and "de" give "adbec", "ab" and "cd" give "acbd", and two
 * empty strings give "".
 */
fun interleave(first: String, second: String): String {
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    for (index in 0 until first.length) {
        builder.append(first[index])
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

/**
 * Picks the extractor by MIME prefix: "video/webm" or "audio/webm" selects j6.e_2 with 2, while
 * any other type, including a null one, selects l6.h_2 with 32. Both get o6.j.a, and the result is
 * wrapped with trackType and format.
 */
fun createExtractor(trackType: Int, format: g5.q): J5.e_2 {
    val mimeType = format.n
    val subtitleFactory = o6.j.a
    val extractor: R5.k_2 = if (mimeType != null && (mimeType.startsWith("video/webm") || mimeType.startsWith("audio/webm"))) {
        j6.e_2(2, subtitleFactory)
    } else {
        l6.h_2(32, subtitleFactory)
    }
    return J5.e_2(extractor, trackType, format)
}

/**
 * Flag bit 256 returns m directly. Otherwise bit 512 resolves n through typeTable.d. With neither
 * bit the result is null, unlike the return-type lookups below, which throw. When both bits are
 * set, m wins because it is tested first.
 */
fun getReceiverType(type: Q_2, typeTable: h_2): Q_2? {
    val flags = type.c
    if ((flags and 256) == 256) {
        return type.m
    }
    if ((flags and 512) == 512) {
        return typeTable.d(type.n)
    }
    return null
}

/**
 * Same pattern with bits 32 and 64: j is returned directly, or k is resolved through typeTable.d.
 * Neither bit gives null, and bit 32 takes precedence when both are set.
 */
fun getUnderlyingType(function: y_2, typeTable: h_2): Q_2? {
    val flags = function.c
    if ((flags and 32) == 32) {
        return function.j
    }
    if ((flags and 64) == 64) {
        return typeTable.d(function.k)
    }
    return null
}

/** Keeps a QR code bitmap for [content]; shows a transparent placeholder until it is generated. */
fun rememberQrCodePainter(content: String, composer: r_2): BitmapPainter {
    // Each a0 opened here is closed by a later p(false), and the final p(false) closes this
    // outermost group. Adding or removing a remembered value must keep those pairs balanced and in
    // the same order.
    composer.a0(-1515951272)
    val density = composer.j(androidx.compose.ui.platform.p0_2.h) as l1.c_2
    // sizePx is used as both width and height of the placeholder bitmap and is passed with
    // marginPx to QrBitmapLoader. Both come from density.r0, so they follow the current
    // composition's density.
    val sizePx = density.r0(122.5f)
    val marginPx = density.r0(1f)
    composer.a0(5004770)
    val contentChanged = composer.f(content)
    var stateSlot = composer.O()
    val empty = f0.m_2.a
    // The state holding the bitmap starts null. It is replaced by a fresh null state whenever
    // composer.f reports that content changed, so an image made for an earlier content is not kept
    // for new content.
    if (contentChanged || stateSlot == empty) {
        stateSlot = f0.b_2.s(null)
        composer.l0(stateSlot)
    }
    val bitmapState = stateSlot as a0_2
    composer.p(false)
    val bitmap = bitmapState.value as Bitmap?
    composer.a0(-1224400529)
    // The loader is rebuilt when the state, marginPx, content or sizePx changes. It gets
    // bitmapState itself and is handed to f0.b_2.f together with the current bitmap.
    val loaderChanged = composer.f(bitmapState) or composer.d(marginPx) or composer.f(content) or composer.d(sizePx)
    var loaderSlot = composer.O()
    if (loaderChanged || loaderSlot == empty) {
        val loader = QrBitmapLoader(sizePx, marginPx, bitmapState, content, null)
        composer.l0(loader)
        loaderSlot = loader
    }
    @Suppress("UNCHECKED_CAST")
    val loadEffect = loaderSlot as Function2<Any?, Any?, Any?>
    composer.p(false)
    f0.b_2.f(composer, bitmap, loadEffect)
    val currentBitmap = bitmapState.value as Bitmap?
    composer.a0(5004770)
    val bitmapChanged = composer.f(currentBitmap)
    var painterSlot = composer.O()
    // The painter is rebuilt only when the bitmap value changes. While that value is null, a
    // sizePx by sizePx ARGB_8888 bitmap erased to color 0, which is fully transparent, is painted
    // instead.
    if (bitmapChanged || painterSlot == empty) {
        var shown = bitmapState.value as Bitmap?
        if (shown == null) {
            shown = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            shown.eraseColor(0)
        }
        painterSlot = BitmapPainter(shown!!.asImageBitmap())
        composer.l0(painterSlot)
    }
    val painter = painterSlot as BitmapPainter
    composer.p(false)
    composer.p(false)
    return painter
}

/**
 * Clears indices from start up to but not including end. start equal to or above end clears
 * nothing, and an index outside the array throws ArrayIndexOutOfBoundsException.
 */
fun fillNulls(os: Array<Any?>, start: Int, end: Int) {
    for (index in start until end) {
        os[index] = null
    }
}

/**
 * Bit 8 returns g directly and bit 16 resolves h through typeTable.d. A function with neither bit
 * throws IllegalStateException, so callers always get a non-null type.
 */
fun getReturnType(function: y_2, typeTable: h_2): Q_2 {
    val flags = function.c
    if ((flags and 8) == 8) {
        return function.g
    }
    return if ((flags and 16) == 16) {
        typeTable.d(function.h)
    } else {
        throw IllegalStateException("No returnType in ProtoBuf.Function")
    }
}

/**
 * Same rule for properties: bit 8 gives g, bit 16 resolves h, and neither bit throws.
 */
fun getPropertyReturnType(property: G_2, typeTable: h_2): Q_2 {
    val flags = property.c
    if ((flags and 8) == 8) {
        return property.g
    }
    if ((flags and 16) != 16) {
        throw IllegalStateException("No returnType in ProtoBuf.Property")
    }
    return typeTable.d(property.h)
}

/** Returns the canonical form of [host], or null when it is not a valid host name or IP literal. */
fun canonicalizeHost(host: String): String? {
    // Stays -1 unless a zero run long enough to compress is found, and then the writer below never
    // emits the double colon.
    var runOffset = -1
    // Any colon sends the host to the IPv6 parser, with or without surrounding brackets. A host
    // with a colon that fails to parse falls through to the final null instead of trying the
    // host-name path.
    if (host.contains(":")) {
        val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
            parseIpv6Address(1, host.length - 1, host)
        } else {
            parseIpv6Address(0, host.length, host)
        }
        if (inetAddress != null) {
            val bytes = inetAddress.address
            if (bytes.size == 16) {
                // Find the longest run of zero groups to compress as "::".
                var runLength = 0
                var offset = 0
                while (offset < bytes.size) {
                    var runEnd = offset
                    // runEnd stays even, so runEnd+1 never goes past 15. A run counts only from
                    // two groups (4 bytes) up, and a later run replaces an earlier one only if it
                    // is strictly longer, so the first of two equal runs wins. Scanning resumes
                    // two bytes past each run's end, skipping the non-zero group there.
                    while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val length = runEnd - offset
                    if (length > runLength && length >= 4) {
                        runOffset = offset
                        runLength = length
                    }
                    offset = runEnd + 2
                }
                val buffer = vi.h_2()
                var index = 0
                while (index < bytes.size) {
                    // At the run start one colon is written and the run is skipped. The colon
                    // before the next group, or the extra one written when the run reaches byte
                    // 16, completes the double colon. With groups 2..6 zero the output is
                    // g0:g1::g7, and an all-zero address gives "::".
                    if (index == runOffset) {
                        buffer.m0(58)
                        index += runLength
                        if (index == 16) {
                            buffer.m0(58)
                        }
                        continue
                    }
                    if (index > 0) {
                        buffer.m0(58)
                    }
                    // Each pair of bytes is masked to unsigned and combined into one 16-bit value
                    // before o0 appends it, so a byte such as 0xff does not turn the group
                    // negative.
                    val group = (bytes[index].toInt() and 0xff) shl 8 or (bytes[index + 1].toInt() and 0xff)
                    buffer.o0(group.toLong())
                    index += 2
                }
                return buffer.P()
            }
            if (bytes.size != 4) {
                // getByAddress yields only 4 or 16 bytes, so any other size is treated as an
                // internal error and not as bad input.
                throw AssertionError("Invalid IPv6 address: '$host'")
            }
            return inetAddress.hostAddress
        }
    } else {
        try {
            // Other hosts go through IDN.toASCII and are lowercased with Locale.US, so the result
            // does not depend on the device locale. IDN signals a bad label with
            // IllegalArgumentException, which is caught below and turns into null.
            val ascii = IDN.toASCII(host)
            val lower = ascii.lowercase(Locale.US)
            if (lower.length != 0) {
                for (index in 0 until lower.length) {
                    val c = lower[index]
                    // Rejects control characters up to 0x1f, DEL and everything above it, plus
                    // space, #, %, /, :, ?, @, [, \ and ]. An empty result also falls through to
                    // null.
                    if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                        return null
                    }
                }
                return lower
            }
        } catch (e: IllegalArgumentException) {
        }
    }
    return null
}

/**
 * Bit 4 returns f directly and bit 8 resolves g through typeTable.d. A parameter with neither bit
 * throws IllegalStateException.
 */
fun getValueParameterType(parameter: Z_2, typeTable: h_2): Q_2 {
    val flags = parameter.c
    if ((flags and 4) == 4) {
        return parameter.f
    }
    if ((flags and 8) != 8) {
        throw IllegalStateException("No type in ProtoBuf.ValueParameter")
    }
    return typeTable.d(parameter.g)
}

/** Packs two floats into one long, the first in the high 32 bits. */
fun packFloats(first: Float, second: Float): Long {
    // Raw bits keep NaN payloads and the sign of zero. The mask stops second from sign-extending
    // into the high half: -1f has raw bits 0xBF800000, and without the mask the top 32 bits would
    // all become ones. packFloats(1f, 0f) is 0x3F80000000000000.
    val high = first.toRawBits().toLong()
    return second.toRawBits().toLong() and 0xffffffffL or (high shl 32)
}

/**
 * Draws a program's header column: logo or title, a row of info items with separators, description
 * and episode title, then, when details are allowed, badges, icons, a date line, sorted action
 * buttons and a progress bar. A dialog whose visibility lives in a remembered state is emitted
 * after the column.
 */
fun ProgramHeader(
    modifier: s0.p_2,
    programInfos: ProgramInfos,
    progressList: List<WatchProgress>?,
    focusRequester: w0.r_2?,
    hideDetails: Boolean?,
    tracking: TrackingContext?,
    inMyList: Boolean,
    isLiked: Boolean,
    onClick: Function1<Any?, Unit>,
    composer: r_2,
    changed: Int,
    defaults: Int,
) {
    // dirty takes the caller's changed bits and adds what this call observes, three bits per
    // parameter: modifier in 0x7, programInfos in 0x70, progressList in 0x380 and so on, up to
    // onClick in 0xe000000. programInfos is compared on every call whatever changed says.
    composer.c0(1196214325)
    var dirty = (if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed) or
        (if (composer.h(programInfos)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(progressList)) 256 else 128)
    }
    // defaults has one bit per optional parameter: 8 for focusRequester, 0x10 for hideDetails,
    // 0x20 for tracking, 0x40 for inMyList and 0x80 for isLiked. A defaulted parameter gets a
    // fixed dirty pattern instead of a comparison, and its value is replaced further down.
    val focusDefaulted = defaults and 8
    var dirtyWithFocus: Int
    if (focusDefaulted != 0) {
        dirtyWithFocus = dirty or 0xc00
    } else {
        dirtyWithFocus = dirty or (if (composer.f(focusRequester)) 2048 else 1024)
    }
    val hideDefaulted = defaults and 0x10
    var hide: Boolean?
    if (hideDefaulted != 0) {
        dirtyWithFocus = dirtyWithFocus or 0x6000
        hide = hideDetails
    } else if ((changed and 0x6000) == 0) {
        hide = hideDetails
        dirtyWithFocus = dirtyWithFocus or (if (composer.f(hideDetails)) 16384 else 8192)
    } else {
        hide = hideDetails
    }
    val trackingDefaulted = defaults and 0x20
    val dirtyWithTracking: Int
    var trackingContext: TrackingContext?
    if (trackingDefaulted != 0) {
        dirtyWithTracking = dirtyWithFocus or 0x30000
        trackingContext = tracking
    } else {
        trackingContext = tracking
        dirtyWithTracking = dirtyWithFocus or (if (composer.h(tracking)) 131072 else 65536)
    }
    val myListDefaulted = defaults and 0x40
    val dirtyWithMyList = if (myListDefaulted != 0) {
        dirtyWithTracking or 0x180000
    } else {
        dirtyWithTracking or (if (composer.g(inMyList)) 1048576 else 524288)
    }
    val likedDefaulted = 0x80 and defaults
    val dirtyWithLiked = if (likedDefaulted != 0) {
        dirtyWithMyList or 0xc00000
    } else {
        dirtyWithMyList or (if (composer.g(isLiked)) 8388608 else 4194304)
    }
    val dirtyAll = if ((changed and 0x6000000) == 0) {
        dirtyWithLiked or (if (composer.h(onClick)) 67108864 else 33554432)
    } else {
        dirtyWithLiked
    }
    var myList = inMyList
    var liked = isLiked
    val focus: w0.r_2?
    if ((dirtyAll and 0x2492493) == 38347922 && composer.D()) {
        composer.U()
        focus = focusRequester
    } else {
        // Defaults are focus null, hide false, tracking null, and myList and liked false. Since
        // hide defaults to false, the details section shows by default whenever a focus requester
        // is supplied, while an explicit null hideDetails hides it.
        focus = if (focusDefaulted != 0) null else focusRequester
        if (hideDefaulted != 0) {
            hide = false
        }
        if (trackingDefaulted != 0) {
            trackingContext = null
        }
        if (myListDefaulted != 0) {
            myList = false
        }
        if (likedDefaulted != 0) {
            liked = false
        }
        composer.a0(1849434622)
        // dialogState starts false and is created only when the slot is empty. It is shared with
        // every ActionClick and with the dialog at the end, where its value feeds the dialog
        // properties.
        var dialogSlot = composer.O()
        val empty = f0.m_2.a
        if (dialogSlot == empty) {
            dialogSlot = f0.b_2.s(false)
            composer.l0(dialogSlot)
        }
        val dialogState = dialogSlot as a0_2
        composer.s()
        composer.a0(1849434622)
        // One w0.r_2 is remembered for the dialog content and kept across recompositions.
        var dialogFocusSlot = composer.O()
        if (dialogFocusSlot == empty) {
            dialogFocusSlot = w0.r_2()
            composer.l0(dialogFocusSlot)
        }
        val dialogFocus = dialogFocusSlot as w0.r_2
        composer.s()
        // Every layout node below uses the same sequence: compute the policy, hash, locals and
        // materialized modifier, call e0, create with k(factory) when C() is true or o0 otherwise,
        // write policy and locals with f0.b_2.w, then the modifier. Each node is closed later by
        // r().
        val columnPolicy = t_2.a(androidx.compose.foundation.layout.l_2.c, s0.c_2.m, composer, 54)
        val columnHash = f0.b_2.p(composer).hashCode()
        val columnLocals = composer.y()
        val columnModifier = s0.a.c(composer, modifier)
        val columnFactory = O0.g_2.a()
        composer.e0()
        if (composer.C()) {
            composer.k(columnFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, columnPolicy, O0.g_2.c())
        f0.b_2.w(composer, columnLocals, O0.g_2.e())
        val columnSetHash = O0.g_2.b()
        // The hash is written only while inserting or when the stored value differs from
        // columnHash.
        if (composer.C() || composer.O() != columnHash) {
            u_2.t(columnHash, composer, columnHash, columnSetHash)
        }
        f0.b_2.w(composer, columnModifier, O0.g_2.d())
        composer.a0(1849434622)
        // logoUrlState starts null. It goes to ProgramLogoSizeCallback, and the image call reads
        // it back through unwrapString, so the image gets whatever value the state holds, null at
        // first.
        var logoSlot = composer.O()
        if (logoSlot == empty) {
            logoSlot = f0.b_2.s(null)
            composer.l0(logoSlot)
        }
        val logoUrlState = logoSlot as a0_2
        composer.s()
        val logo = programInfos.logo
        val logoUrl: String? = if (logo != null) logo.url else null
        val base = n_2.a
        // The logo takes precedence over the title. A non-empty logo URL shows a box sized by 225
        // and 112.5 with a layout callback, followed by a spacer. Only without one is a non-empty
        // title drawn, and with neither an empty group is opened and closed.
        if (logoUrl != null && logoUrl.length != 0) {
            composer.a0(581207268)
            val logoModifier = b0_2.c(b0_2.k(base, 225f), 112.5f)
            composer.a0(-1633490746)
            // The callback is rebuilt only when composer.h reports that programInfos changed, so
            // it always holds the current infos and the same logoUrlState.
            val infosChanged = composer.h(programInfos)
            var callbackSlot = composer.O()
            if (infosChanged || callbackSlot == empty) {
                callbackSlot = ProgramLogoSizeCallback(programInfos, logoUrlState, 1)
                composer.l0(callbackSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val sizeCallback = callbackSlot as Function1<Any?, Any?>
            composer.s()
            val measuredModifier = androidx.compose.ui.layout.a.e(logoModifier, sizeCallback)
            r4.n_2.c(unwrapString(logoUrlState), "", measuredModifier, null, 0f, composer, 48, 4088)
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 14f))
            composer.s()
        } else {
            val title = programInfos.title
            if (title != null && title.length != 0) {
                composer.a0(581872838)
                val titleModifier = b0_2.b(base)
                val titleText = title ?: ""
                val titleColor = AppTheme.colors(composer).textColor
                val titleSize = fi.p_2.v(33)
                val titleLineHeight = fi.p_2.v(35)
                S_2.b(titleText, titleModifier, titleColor, titleSize, Ke.d_2.D(), 0L, null, titleLineHeight, 2, false, 1, 0,
                    null, null, composer, 199728, 3126, 119760)
                androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 14f))
                composer.s()
            } else {
                composer.a0(582381207)
                composer.s()
            }
        }
        // Info items are gathered as composable lambdas in a fixed order: image, category, year,
        // duration label, rating. Each step opens and closes its own a0 group even when it adds
        // nothing.
        val infoItems = ArrayList<Any?>()
        composer.a0(572981357)
        val imageDetails = programInfos.details()
        val imageUrl: String? = if (imageDetails != null) imageDetails.imageUrl() else null
        if (imageUrl != null && imageUrl.length != 0) {
            val currentDetails = programInfos.details()
            val currentImageUrl: String? = if (currentDetails != null) currentDetails.imageUrl() else null
            if (currentImageUrl != null) {
                // The image height is 30 divided by the density from the composition local: a
                // density of 2.0 gives 15.
                val imageHeight = 30 / (composer.j(androidx.compose.ui.platform.p0_2.h) as l1.c_2).density
                infoItems.add(n0.g_2.d(-683192629, InfoImageItem(imageHeight, currentImageUrl, programInfos, 1), composer))
            }
        }
        composer.s()
        val categoryDetails = programInfos.details()
        var category: String? = if (categoryDetails == null) null else categoryDetails.category
        // An empty category counts as missing; year, duration label and rating follow the same
        // rule below.
        if (category != null && category.length <= 0) {
            category = null
        }
        composer.a0(573007873)
        if (category != null) {
            infoItems.add(n0.g_2.d(-479666567, InfoTextItem(category, 5), composer))
        }
        composer.s()
        val yearDetails = programInfos.details()
        var year: String? = if (yearDetails == null) null else yearDetails.year
        if (year != null && year.length <= 0) {
            year = null
        }
        composer.a0(573025154)
        if (year != null) {
            infoItems.add(n0.g_2.d(-1989404816, InfoTextItem(year, 6), composer))
        }
        composer.s()
        val durationDetails = programInfos.details()
        var durationLabel: String? = if (durationDetails == null) null else durationDetails.durationLabel()
        if (durationLabel != null && durationLabel.length <= 0) {
            durationLabel = null
        }
        composer.a0(573042724)
        if (durationLabel != null) {
            infoItems.add(n0.g_2.d(-1820153231, InfoTextItem(durationLabel, 7), composer))
        }
        composer.s()
        val ratingDetails = programInfos.details()
        var rating: String? = if (ratingDetails == null) null else ratingDetails.csaRating()
        if (rating != null && rating.length <= 0) {
            rating = null
        }
        composer.a0(573059813)
        if (rating != null) {
            infoItems.add(n0.g_2.d(-1650901646, InfoTextItem(rating, 4), composer))
        }
        composer.s()
        val infoRowModifier = b0_2.c(base, 15f)
        val centerVertically = s0.c_2.k
        val infoSpacing = 6f
        val infoRowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.g(infoSpacing), centerVertically, composer, 54)
        val infoRowHash = f0.b_2.p(composer).hashCode()
        val infoRowLocals = composer.y()
        val infoRowMaterialized = s0.a.c(composer, infoRowModifier)
        val infoRowFactory = O0.g_2.a()
        composer.e0()
        if (composer.C()) {
            composer.k(infoRowFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, infoRowPolicy, O0.g_2.c())
        f0.b_2.w(composer, infoRowLocals, O0.g_2.e())
        val infoRowSetHash = O0.g_2.b()
        if (composer.C() || composer.O() != infoRowHash) {
            u_2.t(infoRowHash, composer, infoRowHash, infoRowSetHash)
        }
        f0.b_2.w(composer, infoRowMaterialized, O0.g_2.d())
        composer.a0(1767948896)
        // Items are invoked in insertion order. A separator follows every item but the last, so
        // three items get two separators and a single item gets none.
        infoItems.forEachIndexed { index, item ->
            @Suppress("UNCHECKED_CAST")
            (item as Function2<Any?, Any?, Any?>).invoke(composer, 0)
            composer.a0(1767951327)
            if (index < infoItems.lastIndex) {
                // Dot separator between info items
                o_2.a(x_2.f(b0_2.h(base, infoSpacing), AppTheme.colors(composer).dividerColor, K.f_2.a), composer, 0)
            }
            composer.s()
        }
        composer.s()
        // Closes the info row node.
        composer.r()
        composer.a0(573097917)
        val description = programInfos.description
        // Description and episode title each use a 367 box with the same -3 adjustment and are
        // skipped, together with their spacers, when empty or absent.
        if (description != null && description.length != 0) {
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 16f))
            val descriptionModifier = b0_2.k(androidx.compose.foundation.layout.e_2.l(base, 0f, -3f, 1), 367f)
            val descriptionText = description ?: ""
            val descriptionColor = AppTheme.colors(composer).textColor
            val descriptionSize = fi.p_2.v(12)
            val descriptionLineHeight = fi.p_2.v(17)
            S_2.b(descriptionText, descriptionModifier, descriptionColor, descriptionSize, c1.t_2.d, 0L, null,
                descriptionLineHeight, 2, false, 2, 0, null, null, composer, 199728, 3126, 119760)
        }
        composer.s()
        composer.a0(573118405)
        val episode = programInfos.episode
        if (episode != null) {
            val episodeTitle = episode.title
            if (episodeTitle != null && episodeTitle.length != 0) {
                androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 13f))
                val episodeModifier = b0_2.k(androidx.compose.foundation.layout.e_2.l(base, 0f, -3f, 1), 367f)
                val episodeText = episode?.title ?: ""
                val episodeColor = AppTheme.colors(composer).textColor
                val episodeSize = fi.p_2.v(14)
                val episodeLineHeight = fi.p_2.v(17)
                S_2.b(episodeText, episodeModifier, episodeColor, episodeSize, Ke.d_2.D(), 0L, null, episodeLineHeight, 2,
                    false, 2, 0, null, null, composer, 199728, 3126, 119760)
            }
        }
        composer.s()
        androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 13f))
        composer.a0(573153511)
        // Everything from the badge row to the progress bar needs hide to be exactly false and a
        // non-null focus. If either fails, the whole section is skipped and its a0 group stays
        // empty.
        if (hide == false && focus != null) {
            val badgeRowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.g(infoSpacing), centerVertically, composer, 54)
            val badgeRowHash = f0.b_2.p(composer).hashCode()
            val badgeRowLocals = composer.y()
            val badgeRowMaterialized = s0.a.c(composer, base)
            val badgeRowFactory = O0.g_2.a()
            composer.e0()
            if (composer.C()) {
                composer.k(badgeRowFactory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, badgeRowPolicy, O0.g_2.c())
            f0.b_2.w(composer, badgeRowLocals, O0.g_2.e())
            val badgeRowSetHash = O0.g_2.b()
            if (composer.C() || composer.O() != badgeRowHash) {
                u_2.t(badgeRowHash, composer, badgeRowHash, badgeRowSetHash)
            }
            f0.b_2.w(composer, badgeRowMaterialized, O0.g_2.d())
            composer.a0(498680665)
            val firstBadgeDetails = programInfos.details()
            val firstBadge: String? = if (firstBadgeDetails != null) firstBadgeDetails.firstBadge() else null
            val center = s0.c_2.e
            // The first badge, the second badge and each entry of badges() are drawn in identical
            // boxes with secondaryTextColor text. A null or empty first or second badge skips its
            // box, while a null entry inside badges() is drawn as empty text.
            if (firstBadge != null && firstBadge.length != 0) {
                val badgeModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                    AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 5f, 0f, 2)
                val badgePolicy: O_2 = o_2.d(center, false)
                val badgeHash = f0.b_2.p(composer).hashCode()
                val badgeLocals = composer.y()
                val badgeMaterialized = s0.a.c(composer, badgeModifier)
                val badgeFactory = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(badgeFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, badgePolicy, O0.g_2.c())
                f0.b_2.w(composer, badgeLocals, O0.g_2.e())
                val badgeSetHash = O0.g_2.b()
                if (composer.C() || composer.O() != badgeHash) {
                    u_2.t(badgeHash, composer, badgeHash, badgeSetHash)
                }
                f0.b_2.w(composer, badgeMaterialized, O0.g_2.d())
                val textDetails = programInfos.details()
                val badgeText = textDetails?.firstBadge() ?: ""
                val badgeColor = AppTheme.colors(composer).secondaryTextColor
                val badgeSize = fi.p_2.v(9)
                val badgeSpacing = fi.p_2.u(0.13)
                S_2.b(badgeText, null, badgeColor, badgeSize, Ke.d_2.D(), badgeSpacing, null, 0L, 0, false, 0, 0, null,
                    null, composer, 12782592, 0, 130898)
                composer.r()
            }
            composer.s()
            composer.a0(498717733)
            val secondBadgeDetails = programInfos.details()
            val secondBadge: String? = if (secondBadgeDetails != null) secondBadgeDetails.secondBadge() else null
            if (secondBadge != null && secondBadge.length != 0) {
                val badgeModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                    AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 5f, 0f, 2)
                val badgePolicy: O_2 = o_2.d(center, false)
                val badgeHash = f0.b_2.p(composer).hashCode()
                val badgeLocals = composer.y()
                val badgeMaterialized = s0.a.c(composer, badgeModifier)
                val badgeFactory = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(badgeFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, badgePolicy, O0.g_2.c())
                f0.b_2.w(composer, badgeLocals, O0.g_2.e())
                val badgeSetHash = O0.g_2.b()
                if (composer.C() || composer.O() != badgeHash) {
                    u_2.t(badgeHash, composer, badgeHash, badgeSetHash)
                }
                f0.b_2.w(composer, badgeMaterialized, O0.g_2.d())
                val textDetails = programInfos.details()
                val badgeText = textDetails?.secondBadge() ?: ""
                val badgeColor = AppTheme.colors(composer).secondaryTextColor
                val badgeSize = fi.p_2.v(9)
                val badgeSpacing = fi.p_2.u(0.13)
                S_2.b(badgeText, null, badgeColor, badgeSize, Ke.d_2.D(), badgeSpacing, null, 0L, 0, false, 0, 0, null,
                    null, composer, 12782592, 0, 130898)
                composer.r()
            }
            composer.s()
            composer.a0(498755321)
            val listDetails = programInfos.details()
            val badgeCollection: Collection<String?>? = if (listDetails != null) listDetails.badges() else null
            // badges() is read twice, once to test for emptiness and once to iterate, so the loop
            // draws whatever the second call returns.
            if (badgeCollection != null && !badgeCollection.isEmpty()) {
                val iterableDetails = programInfos.details()
                val badgeIterable: Iterable<String?>? = if (iterableDetails != null) iterableDetails.badges() else null
                if (badgeIterable != null) {
                    for (badge in badgeIterable) {
                        val badgeModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                            AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 5f, 0f, 2)
                        val badgePolicy: O_2 = o_2.d(center, false)
                        val badgeHash = f0.b_2.p(composer).hashCode()
                        val badgeLocals = composer.y()
                        val badgeMaterialized = s0.a.c(composer, badgeModifier)
                        val badgeFactory = O0.g_2.a()
                        composer.e0()
                        if (composer.C()) {
                            composer.k(badgeFactory)
                        } else {
                            composer.o0()
                        }
                        f0.b_2.w(composer, badgePolicy, O0.g_2.c())
                        f0.b_2.w(composer, badgeLocals, O0.g_2.e())
                        val badgeSetHash = O0.g_2.b()
                        if (composer.C() || composer.O() != badgeHash) {
                            u_2.t(badgeHash, composer, badgeHash, badgeSetHash)
                        }
                        f0.b_2.w(composer, badgeMaterialized, O0.g_2.d())
                        val badgeText = badge ?: ""
                        val badgeColor = AppTheme.colors(composer).secondaryTextColor
                        val badgeSize = fi.p_2.v(9)
                        val badgeSpacing = fi.p_2.u(0.13)
                        S_2.b(badgeText, null, badgeColor, badgeSize, Ke.d_2.D(), badgeSpacing, null, 0L, 0, false, 0, 0,
                            null, null, composer, 12782592, 0, 130898)
                        composer.r()
                    }
                }
            }
            composer.s()
            composer.a0(498796980)
            val csaDetails = programInfos.details()
            val csaRating: String? = if (csaDetails != null) csaDetails.csaRating() else null
            // The CSA rating icon gets a "-gray" suffix before AppTheme.iconPainter looks it up.
            // The iconName() icon is used as given. The grayIconName() icon is suffixed as well
            // and sized with b0_2.k(base, 19f) instead of b0_2.h(base, 10f). All three use "CSA"
            // as content description.
            if (csaRating != null && csaRating.length != 0) {
                val iconBoxModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                    AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 3.5f, 0f, 2)
                val iconBoxPolicy: O_2 = o_2.d(center, false)
                val iconBoxHash = f0.b_2.p(composer).hashCode()
                val iconBoxLocals = composer.y()
                val iconBoxMaterialized = s0.a.c(composer, iconBoxModifier)
                val iconBoxFactory = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(iconBoxFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, iconBoxPolicy, O0.g_2.c())
                f0.b_2.w(composer, iconBoxLocals, O0.g_2.e())
                val iconBoxSetHash = O0.g_2.b()
                if (composer.C() || composer.O() != iconBoxHash) {
                    u_2.t(iconBoxHash, composer, iconBoxHash, iconBoxSetHash)
                }
                f0.b_2.w(composer, iconBoxMaterialized, O0.g_2.d())
                val iconDetails = programInfos.details()
                val iconName: String? = if (iconDetails != null) iconDetails.csaRating() else null
                composer.a0(172737918)
                if (iconName != null) {
                    val iconModifier = b0_2.h(base, 10f)
                    x_2.c(AppTheme.iconPainter(iconName.plus("-gray"), composer, 0), "CSA", iconModifier, null, null,
                        0f, null, composer, 432, 120)
                }
                composer.s()
                composer.r()
            }
            composer.s()
            composer.a0(498833986)
            val secondIconDetails = programInfos.details()
            val secondIcon: String? = if (secondIconDetails != null) secondIconDetails.iconName() else null
            if (secondIcon != null && secondIcon.length != 0) {
                val iconBoxModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                    AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 3.5f, 0f, 2)
                val iconBoxPolicy: O_2 = o_2.d(center, false)
                val iconBoxHash = f0.b_2.p(composer).hashCode()
                val iconBoxLocals = composer.y()
                val iconBoxMaterialized = s0.a.c(composer, iconBoxModifier)
                val iconBoxFactory = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(iconBoxFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, iconBoxPolicy, O0.g_2.c())
                f0.b_2.w(composer, iconBoxLocals, O0.g_2.e())
                val iconBoxSetHash = O0.g_2.b()
                if (composer.C() || composer.O() != iconBoxHash) {
                    u_2.t(iconBoxHash, composer, iconBoxHash, iconBoxSetHash)
                }
                f0.b_2.w(composer, iconBoxMaterialized, O0.g_2.d())
                val iconDetails = programInfos.details()
                val iconName: String? = if (iconDetails != null) iconDetails.iconName() else null
                composer.a0(620853335)
                if (iconName != null) {
                    val iconModifier = b0_2.h(base, 10f)
                    x_2.c(AppTheme.iconPainter(iconName, composer, 0), "CSA", iconModifier, null, null, 0f, null,
                        composer, 432, 120)
                }
                composer.s()
                composer.r()
            }
            composer.s()
            composer.a0(498870275)
            val thirdIconDetails = programInfos.details()
            val thirdIcon: String? = if (thirdIconDetails != null) thirdIconDetails.grayIconName() else null
            if (thirdIcon != null && thirdIcon.length != 0) {
                val iconBoxModifier = androidx.compose.foundation.layout.e_2.p(b0_2.c(x_2.h(base, 1f,
                    AppTheme.colors(composer).dividerColor, K.f_2.a(2.5f)), 17f), 3.5f, 0f, 2)
                val iconBoxPolicy: O_2 = o_2.d(center, false)
                val iconBoxHash = f0.b_2.p(composer).hashCode()
                val iconBoxLocals = composer.y()
                val iconBoxMaterialized = s0.a.c(composer, iconBoxModifier)
                val iconBoxFactory = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(iconBoxFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, iconBoxPolicy, O0.g_2.c())
                f0.b_2.w(composer, iconBoxLocals, O0.g_2.e())
                val iconBoxSetHash = O0.g_2.b()
                if (composer.C() || composer.O() != iconBoxHash) {
                    u_2.t(iconBoxHash, composer, iconBoxHash, iconBoxSetHash)
                }
                f0.b_2.w(composer, iconBoxMaterialized, O0.g_2.d())
                val iconDetails = programInfos.details()
                val iconName: String? = if (iconDetails != null) iconDetails.grayIconName() else null
                composer.a0(1068969313)
                if (iconName != null) {
                    val iconModifier = b0_2.k(base, 19f)
                    x_2.c(AppTheme.iconPainter(iconName.plus("-gray"), composer, 0), "CSA", iconModifier, null, null,
                        0f, null, composer, 432, 120)
                }
                composer.s()
                composer.r()
            }
            composer.s()
            // The broadcast date takes precedence, and the availability date is used only when it
            // is null. %DATE is replaced with dd/MM/yyyy and %TIME with HH'h'mm, both in the
            // default locale, so a time of 21:05 prints as 21h05. dateLabel!! holds because date
            // came from it.
            var dateLabel = programInfos.broadcastDate()
            if (dateLabel == null) {
                dateLabel = programInfos.availabilityDate()
            }
            val date = if (dateLabel != null) dateLabel.date else null
            composer.a0(498913788)
            if (date != null) {
                val dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val timeFormat: DateFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault())
                val dayText = dayFormat.format(date)
                val timeText = timeFormat.format(date)
                val template = dateLabel!!.template
                val withDay = template.replace("%DATE", dayText)
                val withTime = withDay.replace("%TIME", timeText)
                val dateColor = AppTheme.colors(composer).secondaryTextColor
                val dateSize = fi.p_2.v(11)
                S_2.b(withTime, base, dateColor, dateSize, Ke.d_2.C(), 0L, null, 0L, 2, false, 1, 0, null, null,
                    composer, 199728, 3120, 120784)
            }
            composer.s()
            composer.r()
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(base, 16f))
            val scrollState = x_2.s(composer)
            // Takes the first entry whose programId equals the episode's id. With no episode the
            // target is null, so an entry with a null programId would match. A null progressList
            // gives no progress.
            val progress: WatchProgress? = if (progressList != null) {
                progressList.firstOrNull { it.programId == (if (episode != null) episode.id else null) }
            } else {
                null
            }
            val actionsRowModifier = androidx.compose.foundation.layout.e_2.r(x_2.p(b0_2.c(base, 35f), scrollState), 0f,
                0f, 40f, 0f, 11)
            val actionSpacing = 10f
            val actionsRowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.g(actionSpacing), centerVertically,
                composer, 54)
            val actionsRowHash = f0.b_2.p(composer).hashCode()
            val actionsRowLocals = composer.y()
            val actionsRowMaterialized = s0.a.c(composer, actionsRowModifier)
            val actionsRowFactory = O0.g_2.a()
            composer.e0()
            if (composer.C()) {
                composer.k(actionsRowFactory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, actionsRowPolicy, O0.g_2.c())
            f0.b_2.w(composer, actionsRowLocals, O0.g_2.e())
            val actionsRowSetHash = O0.g_2.b()
            if (composer.C() || composer.O() != actionsRowHash) {
                u_2.t(actionsRowHash, composer, actionsRowHash, actionsRowSetHash)
            }
            f0.b_2.w(composer, actionsRowMaterialized, O0.g_2.d())
            val actions = programInfos.actions()
            composer.a0(-1633490746)
            // Sorting is remembered and redone only when the actions list or the progress entry
            // changes. ActionOrder is built with the progress entry, and a null actions list
            // yields null and no buttons.
            val actionsChanged = composer.f(actions) or composer.f(progress)
            var sortedSlot = composer.O()
            if (actionsChanged || sortedSlot == empty) {
                val currentActions = programInfos.actions()
                sortedSlot = if (currentActions != null) {
                    currentActions.sortedWith(ActionOrder(progress, 1))
                } else {
                    null
                }
                composer.l0(sortedSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val sortedActions = sortedSlot as List<ProgramAction>?
            composer.s()
            composer.a0(-1009855091)
            if (sortedActions != null) {
                sortedActions.forEachIndexed { index, action ->
                    val type = ActionButtons.actionTypeOf(action.type)
                    composer.a0(-1009851579)
                    // Actions whose type maps to ActionType.unknown draw nothing but still open
                    // and close their group.
                    if (type != ActionType.unknown) {
                        // The shown action reflects the current progress, list and like state.
                        val shownType = if (type == ActionType.regarder && progress != null) {
                            ActionType.reprendre
                        } else if (type == ActionType.ma_liste && myList) {
                            ActionType.ma_liste_retirer
                        } else if (type == ActionType.j_aime && liked) {
                            ActionType.j_aime_retirer
                        } else {
                            type
                        }
                        // Only the first sorted button gets the focus requester, and only when
                        // there is progress. Otherwise no button in this row is attached to focus.
                        val buttonModifier = if (index == 0 && progress != null) {
                            androidx.compose.ui.focus.a.b(base, focus)
                        } else {
                            base
                        }
                        composer.a0(-1224400529)
                        // The handler is rebuilt when the raw type, tracking, infos or action
                        // changes, or when the dirty bits mark onClick (0x4000000 in mask
                        // 0xe000000), myList (0x100000 in 0x380000) or liked (0x800000 in
                        // 0x1c00000) as changed. It gets the unmapped type, not shownType, plus
                        // the current flags and dialogState.
                        val clickChanged = composer.d(type.ordinal) or composer.h(trackingContext) or
                            composer.h(programInfos) or ((dirtyAll and 0xe000000) == 67108864) or
                            ((dirtyAll and 0x380000) == 1048576) or composer.h(action) or
                            ((dirtyAll and 0x1c00000) == 8388608)
                        var clickSlot = composer.O()
                        if (clickChanged || clickSlot == empty) {
                            val handler = ActionClick(type, trackingContext, programInfos, onClick, myList, action, liked,
                                dialogState)
                            composer.l0(handler)
                            clickSlot = handler
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onActionClick = clickSlot as Function0<Unit>
                        composer.s()
                        ActionButtons.ActionButton(buttonModifier, shownType, null, onActionClick, composer, 0, 4)
                    }
                    composer.s()
                }
            }
            composer.s()
            composer.r()
            // With progress, a remaining-time text is computed from position and duration. An
            // empty result leaves out the whole progress row, bar included.
            if (progress != null) {
                val remaining = TimeFormats.remainingTime(composer.j(AndroidCompositionLocals_androidKt.c()) as Context,
                    progress.position, progress.duration)
                composer.a0(573526595)
                if (remaining != "") {
                    val progressRowModifier = androidx.compose.foundation.layout.e_2.r(base, 0f, 8f, 0f, 0f, 13)
                    val progressRowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.a, centerVertically, composer,
                        48)
                    val progressRowHash = f0.b_2.p(composer).hashCode()
                    val progressRowLocals = composer.y()
                    val progressRowMaterialized = s0.a.c(composer, progressRowModifier)
                    val progressRowFactory = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(progressRowFactory)
                    } else {
                        composer.o0()
                    }
                    f0.b_2.w(composer, progressRowPolicy, O0.g_2.c())
                    f0.b_2.w(composer, progressRowLocals, O0.g_2.e())
                    val progressRowSetHash = O0.g_2.b()
                    if (composer.C() || composer.O() != progressRowHash) {
                        u_2.t(progressRowHash, composer, progressRowHash, progressRowSetHash)
                    }
                    f0.b_2.w(composer, progressRowMaterialized, O0.g_2.d())
                    val barModifier = androidx.compose.foundation.layout.e_2.r(b0_2.i(base, 83f, 4f), 0f, 0f,
                        actionSpacing, 0f, 11)
                    val duration = progress.duration
                    // The fraction is position over duration, clamped to 0..1, and 0 when duration
                    // is zero or negative: position 30 of 120 gives 0.25, and position 150 of 120
                    // gives 1.
                    androidx.compose.material.T_2.b(
                        if (duration <= 0f) 0f else (progress.position / duration).coerceIn(0f, 1f),
                        barModifier,
                        AppTheme.colors(composer).progressColor,
                        AppTheme.colors(composer).progressTrackColor,
                        1,
                        composer,
                        48,
                    )
                    val remainingSize = fi.p_2.v(8)
                    S_2.b(remaining, null, AppTheme.colors(composer).textColor, remainingSize, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058)
                    composer.r()
                }
                composer.s()
            }
        }
        composer.s()
        composer.r()
        // The dialog is emitted on every run of the body, after the column closes. Its properties
        // take dialogState's current value, DismissDialog is remembered once for that state, and
        // ProgramDialogContent gets the infos, the state and the remembered dialog focus
        // requester.
        val dialogProperties = p1.x_2(dialogState.value as Boolean, 12)
        composer.a0(5004770)
        var dismissSlot = composer.O()
        if (dismissSlot == empty) {
            dismissSlot = DismissDialog(dialogState, 12)
            composer.l0(dismissSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val onDismiss = dismissSlot as Function0<Unit>
        composer.s()
        p1.m_2.b(null, 0L, onDismiss, dialogProperties,
            n0.g_2.d(398634930, ProgramDialogContent(programInfos, dialogState, dialogFocus), composer), composer, 24960, 3)
    }
    // Registers a restart lambda with the resolved focus, hide, tracking and flags but the
    // original changed and defaults masks, so a restart applies the same default handling. Nothing
    // is registered when composer.t() returns null.
    val scope = composer.t()
    if (scope != null) {
        scope.f(ProgramHeaderRestart(modifier, programInfos, progressList, focus, hide, trackingContext, myList, liked,
            onClick, changed, defaults))
    }
}

/**
 * Casts whatever the state holds to String?, so a non-string value throws ClassCastException.
 */
fun unwrapString(state: a0_2): String? {
    return state.value as String?
}

/**
 * Draws the login screen: background, a header using the login code's label, a QR box, a second
 * header, one cell per code character, and a footer with two buttons. The login code and logged-in
 * flag come from the AppState in AppLocals.localAppState.
 */
fun LoginScreen(navController: v3.w_2, defaultFocusRequester: w0.r_2, composer: r_2, changed: Int) {
    composer.c0(-696915491)
    val dirtyNav = if ((changed and 6) == 0) {
        changed or (if (composer.h(navController)) 4 else 2)
    } else {
        changed
    }
    val dirty = if ((changed and 0x30) == 0) dirtyNav or (if (composer.f(defaultFocusRequester)) 32 else 16) else dirtyNav
    // The body runs unless the navController and focus bits both read unchanged ((dirty and 0x13)
    // == 18) and composer.D() allows a skip. In that case composer.U() is called instead.
    if ((dirty and 0x13) != 18 || !composer.D()) {
        val appStateLocal = AppLocals.localAppState
        val loginViewModel = (composer.j(appStateLocal) as AppState).login
        val loginCode = loginViewModel.loginCode.value as LoginCode?
        val code = loginCode?.code ?: "   -   "
        val session = (composer.j(appStateLocal) as AppState).session
        val loggedIn = loginViewModel.isLoggedIn()
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        composer.a0(-1224400529)
        val redirectChanged = composer.g(loggedIn) or composer.h(session) or composer.h(context) or
            composer.h(navController)
        var redirectSlot = composer.O()
        val empty = f0.m_2.a
        // LoginRedirectEffect is rebuilt whenever loggedIn, session, context or navController
        // changes, and it is handed to f0.b_2.f with loggedIn as key argument.
        if (redirectChanged || redirectSlot == empty) {
            val redirect = LoginRedirectEffect(loggedIn, session, context, navController, null)
            composer.l0(redirect)
            redirectSlot = redirect
        }
        @Suppress("UNCHECKED_CAST")
        val redirectEffect = redirectSlot as Function2<Any?, Any?, Any?>
        composer.p(false)
        f0.b_2.f(composer, loggedIn, redirectEffect)
        composer.a0(5004770)
        // (dirty and 0x70) == 32 holds only when the focus requester was seen as changed. Then
        // FocusRequestEffect is rebuilt; otherwise the remembered one is reused. It is passed with
        // Unit as key argument, unlike the redirect effect.
        val focusChanged = (dirty and 0x70) == 32
        var focusSlot = composer.O()
        if (focusChanged || focusSlot == empty) {
            focusSlot = FocusRequestEffect(defaultFocusRequester, null)
            composer.l0(focusSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val focusEffect = focusSlot as Function2<Any?, Any?, Any?>
        composer.p(false)
        f0.b_2.f(composer, Unit, focusEffect)
        val base = n_2.a
        val rootModifier = androidx.compose.ui.focus.a.c(b0_2.c, defaultFocusRequester)
        val topStart = s0.c_2.a
        val rootPolicy: O_2 = o_2.d(topStart, false)
        // Here the hash, locals and inserting flag come from T, l() and S, where ProgramHeader
        // uses f0.b_2.p, y() and C(). Each node is closed with p(true).
        val rootHash = composer.T.hashCode()
        val rootLocals = composer.l()
        val rootMaterialized = s0.a.c(composer, rootModifier)
        val nodeFactory = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        val setPolicy = O0.g_2.e
        f0.b_2.w(composer, rootPolicy, setPolicy)
        val setLocals = O0.g_2.d
        f0.b_2.w(composer, rootLocals, setLocals)
        val setHash = O0.g_2.f
        if (composer.S || composer.O() != rootHash) {
            u_2.t(rootHash, composer, rootHash, setHash)
        }
        val setModifier = O0.g_2.c
        f0.b_2.w(composer, rootMaterialized, setModifier)
        val boxScope = androidx.compose.foundation.layout.s_2.a
        val themeFlags = AppTheme.stable shl 3 or 6
        x_2.c(AppTheme.imagePainter("background-login", composer, themeFlags), null, boxScope.b(base), null, null, 0f, null,
            composer, 48, 120)
        val panelWidth = 366f
        val panelWidthModifier = b0_2.k(base, panelWidth)
        val panelHeight = 68f
        val headerAligned = boxScope.a(b0_2.c(panelWidthModifier, panelHeight), topStart)
        val panelTop = 118f
        val headerModifier = androidx.compose.foundation.layout.e_2.k(headerAligned, 85f, panelTop)
        val centerVertically = s0.c_2.j
        val arrangeStart = androidx.compose.foundation.layout.l_2.a
        val headerPolicy = X_2.a(arrangeStart, centerVertically, composer, 48)
        val headerHash = composer.T.hashCode()
        val headerLocals = composer.l()
        val headerMaterialized = s0.a.c(composer, headerModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, headerPolicy, setPolicy)
        f0.b_2.w(composer, headerLocals, setLocals)
        if (composer.S || composer.O() != headerHash) {
            u_2.t(headerHash, composer, headerHash, setHash)
        }
        f0.b_2.w(composer, headerMaterialized, setModifier)
        val scanIcon = h5.h_2.L(2131231065, composer)
        val iconSize = 55f
        x_2.c(scanIcon, null, b0_2.h(base, iconSize), null, null, 0f, null, composer, 432, 120)
        val label = loginCode?.label ?: ""
        val formatArgs = arrayOf<Any>(label)
        // The header text is a formatted resource whose only argument is the code's label, and an
        // absent code gives an empty label.
        val headerText = (composer.j(AndroidCompositionLocals_androidKt.c) as Resources)
            .getString(2132017186, *formatArgs)
        val textWeight = c1.t_2.e
        val headerSize = fi.p_2.v(16)
        val headerLineHeight = fi.p_2.v(21)
        val headerColor = AppTheme.colors(composer).loginTextColor
        val textStart = 11f
        val textTop = 5f
        S_2.b(headerText, androidx.compose.foundation.layout.e_2.r(base, textStart, textTop, 0f, 0f, 12), headerColor,
            headerSize, textWeight, 0L, null, headerLineHeight, 2, false, 3, 0, null, null, composer, 199680, 3126, 119760)
        composer.p(true)
        val qrSize = 185f
        val qrModifier = androidx.compose.foundation.layout.e_2.k(boxScope.a(b0_2.c(b0_2.k(base, qrSize), qrSize), topStart),
            134f, 195f)
        val center = s0.c_2.e
        val qrPolicy: O_2 = o_2.d(center, false)
        val qrHash = composer.T.hashCode()
        val qrLocals = composer.l()
        val qrMaterialized = s0.a.c(composer, qrModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, qrPolicy, setPolicy)
        f0.b_2.w(composer, qrLocals, setLocals)
        if (composer.S || composer.O() != qrHash) {
            u_2.t(qrHash, composer, qrHash, setHash)
        }
        f0.b_2.w(composer, qrMaterialized, setModifier)
        x_2.c(AppTheme.imagePainter("qr-code-wrapper", composer, themeFlags), null, boxScope.b(base), null, null, 0f, null,
            composer, 48, 120)
        composer.a0(-707066659)
        // The QR image is added only when the code has qrContent. rememberQrCodePainter keeps it
        // across recompositions and shows a transparent bitmap until the real one exists.
        if ((if (loginCode != null) loginCode.qrContent else null) != null) {
            val painter = rememberQrCodePainter(loginCode!!.qrContent!!, composer)
            val codePolicy: O_2 = o_2.d(topStart, false)
            val codeHash = composer.T.hashCode()
            val codeLocals = composer.l()
            val codeMaterialized = s0.a.c(composer, base)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, codePolicy, setPolicy)
            f0.b_2.w(composer, codeLocals, setLocals)
            if (composer.S || composer.O() != codeHash) {
                u_2.t(codeHash, composer, codeHash, setHash)
            }
            f0.b_2.w(composer, codeMaterialized, setModifier)
            x_2.c(painter, "QRcode login", androidx.compose.ui.draw.f_2.b(base, K.f_2.a(textTop)), null, null, 0f, null,
                composer, 48, 120)
            composer.p(true)
        }
        // p(false) closes the a0 group around the QR image, and p(true) closes the QR box.
        composer.p(false)
        composer.p(true)
        val secondHeaderModifier = androidx.compose.foundation.layout.e_2.k(
            boxScope.a(b0_2.k(b0_2.c(base, panelHeight), panelWidth), topStart), 565f, panelTop)
        val secondHeaderPolicy = X_2.a(arrangeStart, centerVertically, composer, 48)
        val secondHeaderHash = composer.T.hashCode()
        val secondHeaderLocals = composer.l()
        val secondHeaderMaterialized = s0.a.c(composer, secondHeaderModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, secondHeaderPolicy, setPolicy)
        f0.b_2.w(composer, secondHeaderLocals, setLocals)
        if (composer.S || composer.O() != secondHeaderHash) {
            u_2.t(secondHeaderHash, composer, secondHeaderHash, setHash)
        }
        f0.b_2.w(composer, secondHeaderMaterialized, setModifier)
        x_2.c(h5.h_2.L(2131231066, composer), null, b0_2.h(base, iconSize), null, null, 0f, null, composer, 432, 120)
        val codeCellWidth = 50f
        val secondTextModifier = androidx.compose.foundation.layout.e_2.r(b0_2.k(b0_2.c(base, codeCellWidth), 300f),
            textStart, textTop, 0f, 0f, 12)
        val secondText = i4.f_2.V(2132017184, composer)
        val secondSize = fi.p_2.v(16)
        val secondLineHeight = fi.p_2.v(21)
        S_2.b(secondText, secondTextModifier, AppTheme.colors(composer).loginTextColor, secondSize, textWeight, 0L, null,
            secondLineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 130000)
        composer.p(true)
        val codeRowModifier = androidx.compose.foundation.layout.e_2.k(boxScope.a(base, topStart), 535f, 215.5f)
        val codeRowPolicy = X_2.a(arrangeStart, centerVertically, composer, 0)
        val codeRowHash = composer.T.hashCode()
        val codeRowLocals = composer.l()
        val codeRowMaterialized = s0.a.c(composer, codeRowModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, codeRowPolicy, setPolicy)
        f0.b_2.w(composer, codeRowLocals, setLocals)
        if (composer.S || composer.O() != codeRowHash) {
            u_2.t(codeRowHash, composer, codeRowHash, setHash)
        }
        f0.b_2.w(composer, codeRowMaterialized, setModifier)
        composer.a0(2131139835)
        // Draws one cell per character. position always equals charIndex, and rectangle is
        // reassigned w_2.a on each pass and reused after the loop for the separator.
        var charIndex = 0
        var position = 0
        var rectangle = androidx.compose.ui.graphics.w_2.a
        while (true) {
            val length = code.length
            rectangle = androidx.compose.ui.graphics.w_2.a
            if (charIndex >= length) {
                break
            }
            val character = code[charIndex]
            val nextPosition = position + 1
            // For code "ABC-DEF", the cells at positions 1, 2, 5 and 6 get the textTop gap of 5,
            // while A, the dash and D start flush.
            val isDash = character == '-'
            // Cells after the first, fourth and fifth positions get a leading gap.
            val cellModifier = androidx.compose.ui.draw.f_2.b(
                b0_2.c(b0_2.k(androidx.compose.foundation.layout.e_2.r(base,
                    if (position != 0 && position != 3 && position != 4) textTop else 0f, 0f, 0f, 0f, 14), codeCellWidth),
                    80f),
                if (isDash) K.f_2.a(0) else K.f_2.a(10),
            )
            composer.a0(2131153983)
            // Dash cells use p_2.g as background, a K.f_2.a(0) clip and highlightColor for text.
            // Other cells use highlightColor as background, a K.f_2.a(10) clip and codeTextColor
            // for text.
            val cellColor = if (isDash) androidx.compose.ui.graphics.p_2.g else AppTheme.colors(composer).highlightColor
            composer.p(false)
            val cellBackground = x_2.f(cellModifier, cellColor, rectangle)
            val cellPolicy: O_2 = o_2.d(center, false)
            val cellHash = composer.T.hashCode()
            val cellLocals = composer.l()
            val cellMaterialized = s0.a.c(composer, cellBackground)
            val cellFactory = O0.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(cellFactory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, cellPolicy, O0.g_2.e)
            f0.b_2.w(composer, cellLocals, O0.g_2.d)
            val cellSetHash = O0.g_2.f
            if (composer.S || composer.O() != cellHash) {
                u_2.t(cellHash, composer, cellHash, cellSetHash)
            }
            f0.b_2.w(composer, cellMaterialized, O0.g_2.c)
            val cellText = character.toString()
            val cellWeight = c1.t_2.e
            val cellSize = fi.p_2.v(50)
            val cellLineHeight = fi.p_2.v(24)
            val cellTextColor: Long
            if (isDash) {
                composer.a0(266061188)
                cellTextColor = AppTheme.colors(composer).highlightColor
            } else {
                composer.a0(266062564)
                cellTextColor = AppTheme.colors(composer).codeTextColor
            }
            composer.p(false)
            S_2.b(cellText, null, cellTextColor, cellSize, cellWeight, 0L, null, cellLineHeight, 0, false, 0, 0, null, null,
                composer, 199680, 6, 130002)
            composer.p(true)
            charIndex++
            position = nextPosition
        }
        composer.p(false)
        composer.p(true)
        val footerModifier = androidx.compose.foundation.layout.e_2.r(b0_2.a, 0f, iconSize, 0f, 0f, 13)
        val centerHorizontally = s0.c_2.n
        val footerPolicy = t_2.a(androidx.compose.foundation.layout.l_2.b, centerHorizontally, composer, 48)
        val footerHash = composer.T.hashCode()
        val footerLocals = composer.l()
        val footerMaterialized = s0.a.c(composer, footerModifier)
        val footerFactory = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(footerFactory)
        } else {
            composer.o0()
        }
        val footerSetPolicy = O0.g_2.e
        f0.b_2.w(composer, footerPolicy, footerSetPolicy)
        val footerSetLocals = O0.g_2.d
        f0.b_2.w(composer, footerLocals, footerSetLocals)
        val footerSetHash = O0.g_2.f
        if (composer.S || composer.O() != footerHash) {
            u_2.t(footerHash, composer, footerHash, footerSetHash)
        }
        val footerSetModifier = O0.g_2.c
        f0.b_2.w(composer, footerMaterialized, footerSetModifier)
        val footerText = i4.f_2.V(2132017185, composer)
        val footerWeight = c1.t_2.e
        val footerSize = fi.p_2.v(30)
        val footerLineHeight = fi.p_2.v(40)
        S_2.b(footerText, null, AppTheme.colors(composer).loginTextColor, footerSize, footerWeight, 0L, null,
            footerLineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 130002)
        val footerGap = 30f
        val separatorModifier = b0_2.c(androidx.compose.foundation.layout.e_2.r(base, 0f, footerGap, 0f, 0f, 13), 235f)
        val separatorWidth = 2f
        // The separator's color is highlightColor passed through p_2.b with 0.2, and
        // separatorWidth is also the width given to the element shown while no code exists.
        o_2.a(x_2.f(b0_2.k(separatorModifier, separatorWidth),
            androidx.compose.ui.graphics.p_2.b(0.2f, AppTheme.colors(composer).highlightColor), rectangle), composer, 0)
        val buttonsPolicy = X_2.a(androidx.compose.foundation.layout.l_2.a, centerVertically, composer, 0)
        val buttonsHash = composer.T.hashCode()
        val buttonsLocals = composer.l()
        val buttonsMaterialized = s0.a.c(composer, base)
        composer.e0()
        if (composer.S) {
            composer.k(footerFactory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, buttonsPolicy, footerSetPolicy)
        f0.b_2.w(composer, buttonsLocals, footerSetLocals)
        if (composer.S || composer.O() != buttonsHash) {
            u_2.t(buttonsHash, composer, buttonsHash, footerSetHash)
        }
        f0.b_2.w(composer, buttonsMaterialized, footerSetModifier)
        val buttonsTop = 43f
        // The generate button carries defaultFocusRequester, which is also set on the root
        // modifier and passed to FocusRequestEffect.
        val generateModifier = androidx.compose.ui.focus.a.b(
            androidx.compose.foundation.layout.e_2.r(base, 0f, buttonsTop, 0f, 0f, 13), defaultFocusRequester)
        val generateCode = ActionType.generer_code
        composer.a0(5004770)
        val viewModelChanged = composer.h(loginViewModel)
        var generateSlot = composer.O()
        // LoginActions is rebuilt only when the login view model changes, and
        // ManualLoginNavigation only when navController changes.
        if (viewModelChanged || generateSlot == empty) {
            generateSlot = LoginActions(loginViewModel, 2)
            composer.l0(generateSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val onGenerate = generateSlot as Function0<Unit>
        composer.p(false)
        ActionButtons.ActionButton(generateModifier, generateCode, null, onGenerate, composer, 48, 4)
        val manualModifier = androidx.compose.foundation.layout.e_2.r(base, 15f, buttonsTop, 0f, 0f, 12)
        val manualLogin = ActionType.manual_login
        composer.a0(5004770)
        val navChanged = composer.h(navController)
        var manualSlot = composer.O()
        if (navChanged || manualSlot == empty) {
            manualSlot = ManualLoginNavigation(13, navController)
            composer.l0(manualSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val onManualLogin = manualSlot as Function0<Unit>
        composer.p(false)
        ActionButtons.ActionButton(manualModifier, manualLogin, null, onManualLogin, composer, 48, 4)
        composer.p(true)
        composer.a0(1286578363)
        // While there is no login code, an extra element drawn by T_2.a in the progress color sits
        // below the buttons. It goes away once a code is set.
        if (loginCode == null) {
            androidx.compose.material.T_2.a(androidx.compose.foundation.layout.e_2.r(b0_2.h(base, footerGap), 0f, 20.5f, 0f,
                0f, 13), AppTheme.colors(composer).progressColor, separatorWidth, 0L, 0, composer, 390, 24)
        }
        composer.p(false)
        composer.p(true)
        composer.p(true)
    } else {
        composer.U()
    }
    // Stores the restart lambda in the scope's d field with the original arguments and the changed
    // mask.
    val scope = composer.t()
    if (scope != null) {
        scope.d = LoginScreenRestart(navController, defaultFocusRequester, changed, 9)
    }
}

/**
 * Maps each X7 source subtype to an F6.h_2 tagged with its kind: X7.h_2 and X7.j become Bitmovin,
 * X7.i_2 becomes Ima, X7.k_2 becomes Progressive. The last two subtypes carry 8.0 and 8.0 instead
 * of their own c and d.
 */
fun toPlayerAdConfig(config: X7.g_2): F6.f_2 {
    val sources = config.a_6
    val adSources = sources.map { source ->
        when (source) {
            is X7.h_2 -> F6.h_2(F6.j.Bitmovin, source.b, source.c, source.d)
            is X7.i_2 -> F6.h_2(F6.j.Ima, source.b, source.c, source.d)
            is X7.k_2 -> F6.h_2(F6.j.Progressive, source.b, 8.0, 8.0)
            is X7.j -> F6.h_2(F6.j.Bitmovin, source.a(), 8.0, 8.0)
        }
    }.toTypedArray()
    // A missing time from config.c.a() becomes offset 0.0. Otherwise the duration is converted to
    // seconds, so 90 seconds gives 90.0.
    val scheduleTime = config.c.a()
    val timeOffset = if (scheduleTime != null) {
        scheduleTime.toDouble(DurationUnit.SECONDS)
    } else {
        0.0
    }
    val position = config.d
    // X7.o_2 supplies its own a value and X7.n_2 gives 0.0. The result, config.b and 16 go into
    // F6.f_2.
    val maxDuration = when (position) {
        is X7.o_2 -> position.a
        is X7.n_2 -> 0.0
    }
    return F6.f_2(adSources, config.b, timeOffset, maxDuration, 16)
}

/**
 * Converts back toward X7 with three refusals, each logged through ActionButtons.logWarning and
 * answered with null: no sources, any source kind without a mapping, and sources of mixed kinds.
 */
fun toAdsConfig(adItem: F6.f_2, logger: m8.a): X7.g_2? {
    val sources = adItem.a
    if (sources.isEmpty()) {
        ActionButtons.logWarning(logger, "Cannot schedule Ads with no ad source")
        return null
    }
    val converted = ArrayList<X7.l_2?>(sources.size)
    for (source in sources) {
        // Bitmovin and Ima keep b, c and d, and Ima also gets adItem.e. Progressive keeps only b.
        // Any other kind is recorded as null, so the next check rejects the whole item.
        val schedulable: X7.l_2? = when (source.a) {
            F6.j.Bitmovin -> X7.h_2(source.b, source.c, source.d, null)
            F6.j.Ima -> X7.i_2(source.b, source.c, source.d, null, adItem.e, 8)
            F6.j.Progressive -> X7.k_2(source.b)
            else -> null
        }
        converted.add(schedulable)
    }
    if (!converted.isEmpty()) {
        for (item in converted) {
            if (item == null) {
                ActionButtons.logWarning(logger, "Cannot schedule Ads of source type UNKNOWN")
                return null
            }
        }
    }
    val schedulables = converted.filterNotNull()
    if (!schedulables.isEmpty()) {
        for (item in schedulables) {
            // Kinds are compared by runtime class against the first item: two Ima sources pass,
            // while an Ima and a Bitmovin source fail.
            if (item.javaClass != schedulables.first().javaClass) {
                ActionButtons.logWarning(logger, "Scheduling an ad with different source types is not supported.")
                return null
            }
        }
    }
    // adItem.c is read as seconds, and adItem.d becomes the maximum duration in X7.o_2.
    val offset = adItem.c.toDuration(DurationUnit.SECONDS)
    val timelinePosition = X7.s_2(offset)
    val maxDuration = X7.o_2(adItem.d)
    return X7.g_2(schedulables, adItem.b, timelinePosition, maxDuration, false, false, null, null, 496)
}

/**
 * Concatenates the value lists in the map's iteration order, which is insertion order for a
 * LinkedHashMap: {k1=[a, b], k2=[c]} gives [a, b, c]. Each key must be a J6.a and each value a
 * List, or the casts throw ClassCastException.
 */
fun flattenMap(map: LinkedHashMap<*, *>): ArrayList<Any?> {
    val flattened = ArrayList<Any?>()
    for (entry in map.entries) {
        val key = entry.key as J6.a
        val values = entry.value as List<*>
        val mapped = ArrayList<Any?>()
        val iterator = values.iterator()
        while (iterator.hasNext()) {
            mapped.add(iterator.next())
        }
        flattened.addAll(mapped)
    }
    return flattened
}

/**
 * Compares length elements of os, starting at offset, with list using equals. A length different
 * from list.size is false at once, and length 0 with an empty list is true.
 */
fun rangeEquals(os: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
    if (length != list.size) {
        return false
    }
    for (index in 0 until length) {
        if (os[offset + index] != list[index]) {
            return false
        }
    }
    return true
}

/**
 * Elements are appended through StringBuilder.append(Any?), so null prints as "null". The element
 * identical to collection prints as "(this Collection)". The capacity length*3+2 is only an
 * estimate.
 */
fun arrayToString(os: Array<Any?>, offset: Int, length: Int, collection: ig.g_2): String {
    val builder = StringBuilder(length * 3 + 2)
    builder.append("[")
    for (index in 0 until length) {
        if (index > 0) {
            builder.append(", ")
        }
        val element = os[offset + index]
        if (element === collection) {
            builder.append("(this Collection)")
        } else {
            builder.append(element)
        }
    }
    return builder.append("]").toString()
}

/**
 * Builds the message for an index that failed a range check. A negative index gets the "must not
 * be negative" text. Otherwise the index went past size, but a negative size throws
 * IllegalArgumentException instead of producing a message.
 */
fun checkIndexMessage(index: Int, size: Int, description: String): String {
    return if (index < 0) {
        fh.i_2.A("%s (%s) must not be negative", description, index)
    } else {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        fh.i_2.A("%s (%s) must not be greater than size (%s)", description, index, size)
    }
}

/**
 * The request URI is rangedUri.c resolved against baseUrl. The cache key is representation.b(),
 * or, when that is null, rangedUri.c resolved against the first base URL, so requests for
 * different base URLs share one key. start is rangedUri.a, length is rangedUri.b, and flags passes
 * through.
 */
fun buildMediaItem(representation: m_2, baseUrl: String, rangedUri: t5.j, flags: Int): m5.i_2 {
    val headers = A0_2.g
    val emptyMap = Collections.EMPTY_MAP
    val uri = j5.b_2.r(baseUrl, rangedUri.c)
    val cacheKey = representation.b()
    val key = cacheKey ?: j5.b_2.r((representation.c[0] as t5.b_2).a, rangedUri.c).toString()
    checkNotNull(uri, "The uri must be set.")
    val length = rangedUri.b
    val start = rangedUri.a
    return m5.i_2(uri, 0L, 1, null, headers, start, length, key, flags, null)
}

/**
 * Each checkArgument overload throws IllegalArgumentException only when condition is false, and
 * formats its template with the given values only in that case.
 */
fun checkArgument(first: Int, second: Int, message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, first, second))
    }
}

fun checkArgument(first: Long, second: Long, message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, first, second))
    }
}

fun checkArgument(value: Long, message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, value))
    }
}

/**
 * A null message becomes the text "null" through toString.
 */
fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message.toString())
    }
}

fun checkArgument(message: String, condition: Boolean, value: Int) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, value))
    }
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun checkArgument(condition: Boolean, message: String, comparable: Comparable<*>?) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, comparable))
    }
}

fun checkArgument(condition: Boolean, message: String, first: Any?, comparable: Comparable<*>?) {
    if (!condition) {
        throw IllegalArgumentException(fh.i_2.A(message, first, comparable))
    }
}

/**
 * Valid indices run from 0 to size-1, so index 3 with size 3 fails. A negative index gets the
 * negativity message. A non-negative index with a negative size throws IllegalArgumentException
 * before any IndexOutOfBoundsException is created.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    throw IndexOutOfBoundsException(
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            fh.i_2.A("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            fh.i_2.A("%s (%s) must not be negative", "index", index)
        },
    )
}

/**
 * Zero passes. The message embeds the name and the value, so -1 for "offset" reads "offset (-1)
 * must be >= 0".
 */
fun checkNonNegative(value: Long, name: String) {
    if (value < 0L) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}

/**
 * Throws NullPointerException, not IllegalArgumentException. buildMediaItem uses it on the
 * resolved URI.
 */
fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

fun checkReceiver(receiver: M_2) {
    receiver.javaClass
}

/**
 * Unlike checkElementIndex, a position may equal size: index 3 with size 3 passes and 4 fails. The
 * message comes from checkIndexMessage.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(checkIndexMessage(index, size, "index"))
    }
}

/**
 * Valid when 0 <= start <= end <= size. The message names the first failing bound: first a start
 * outside 0..size, then an end outside 0..size, and otherwise the reversed pair, so start 2, end
 * 1, size 5 gets the "end index must not be less than start index" message.
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    fh.i_2.A("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    checkIndexMessage(end, size, "end index")
                }
            } else {
                checkIndexMessage(start, size, "start index")
            },
        )
    }
}

/**
 * False throws ArithmeticException with a fixed message about rounding under mode UNNECESSARY.
 */
fun checkRoundingUnnecessary(condition: Boolean) {
    if (!condition) {
        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }
}
