/*
 * Holds two untyped slots, source and delegate, whose meaning depends on which constructor built
 * the instance. Each method casts those slots to the types it expects, so a method only works on
 * an instance made by the matching constructor. The methods cover building a track from a data
 * source factory, seeking in an MPEG program stream by walking pack headers, assembling a context
 * snapshot from a core object and per-feature providers, caching a read-only copy of a map,
 * computing erased upper bounds of type parameters, and reading screen brightness.
 */
package app.media

import A.Q0
import Bg.J_2
import Kg.O_2
import L5.p_2
import R5.e_2
import R5.h_2
import android.content.Context
import android.provider.Settings
import j5.D_2
import j5.F_2
import j5.r_2
import java.util.Collections
import m5.w_2
import app.profile.g_2
import app.operation.t_2
import q5.v_2
import ra.f_2
import s5.o_2
import tf.j
import y6.l_2
import app.util7.k_2
import zh.E_2
import zh.M_2
import zh.U_2
import zh.Y_2
import zh.z_2

class MediaHelper : ra.a, j, e_2 {
    @JvmField
    val source: Any?

    @JvmField
    var delegate: Any? = null

    constructor(source: Any?, delegate: Any?) {
        this.source = source
        this.delegate = delegate
    }

    constructor(applicationContext: Context, internalLogger: fa.c_2) {
        source = applicationContext
        delegate = internalLogger
    }

    constructor(settings: Y7.c_2) {
        val storage = k_2("Type parameter upper bound erasure results")
        // Both slots come from helpers that are handed this instance while it is still being
        // constructed.
        this.source = fi.D_2.r(sh.g_2(14, this))
        this.delegate = storage.b(v0.f_2(6, this))
    }

    constructor(data: ByteArray) {
        source = data
    }

    constructor(timestampAdjuster: D_2) {
        source = timestampAdjuster
        // This is the seeking setup: source converts clock values and delegate is a scratch buffer
        // reused by every call to a and reset by g.
        delegate = r_2()
    }

    constructor() {
        // delegate stays null here until asUnmodifiableMap first builds its copy.
        source = HashMap<Any?, Any?>()
    }

    constructor(errorThrower: Q0, dataSourceFactory: m5.e_2) {
        // The order is reversed compared with the two-argument constructor: createTrack reads the
        // factory from source and the error thrower from delegate.
        delegate = errorThrower
        source = dataSourceFactory
    }

    fun createTrack(
        manifest: M5.r_2,
        exclusionList: t5.c_2,
        baseUrls: s5.a,
        periodIndex: Int,
        adaptationSetIndices: IntArray,
        trackSelection: p_2,
        trackType: Int,
        elapsedRealtimeOffsetMs: Long,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: ArrayList<*>,
        playerEmsgHandler: o_2?,
        transferListener: w_2?,
        cmcdConfiguration: v_2?,
        playerId: A3.d_2
    ): s5.l_2 {
        // Each track gets its own data source from the factory, and the transfer listener is
        // attached only when one is supplied.
        val dataSource = (this.source as m5.e_2).a()
        if (transferListener != null) {
            dataSource.x(transferListener)
        }
        return s5.l_2(
            this.delegate as Q0, manifest, exclusionList, baseUrls, periodIndex, adaptationSetIndices,
            trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs, enableEventMessageTrack,
            closedCaptionFormats, playerEmsgHandler, playerId
        )
    }

    // 입력에서 최대 20000바이트를 읽어 목표 시각에 가장 가까운 팩 헤더(SCR)를 찾는다
    override fun a(inputData: h_2, targetTimestampUs: Long): R5.d_2 {
        val searchStartPosition = inputData.d
        // The window is capped at 20000 bytes. For example, position 1,000,000 with c at 1,010,000
        // gives a window of 10,000 bytes.
        val bytesToSearch = Math.min(20000L, inputData.c - searchStartPosition).toInt()
        val buffer = this.delegate as r_2
        // The shared buffer is sized to the window before the input bytes are read into its
        // backing array.
        buffer.K(bytesToSearch)
        inputData.e(buffer.a, 0, bytesToSearch, false)
        var endOfLastPacketPosition = -1
        var lastScrTimeUsPosition = -1
        // TIME_UNSET means no clock value has been seen yet in this window.
        var lastScrTimeUs = TIME_UNSET
        // At least four bytes are needed to test for a start code.
        while (buffer.a() >= 4) {
            // 팩 시작 코드 0x000001BA
            if (W5.b_2.f(buffer.b, buffer.a) != 442) {
                // On a mismatch the scan moves forward one byte at a time until a pack start code
                // lines up.
                buffer.O(1)
                continue
            }
            buffer.O(4)
            // A result of TIME_UNSET means the header gave no usable clock, but the packet is
            // still skipped below.
            val scrValue = l_2.c(buffer)
            if (scrValue != TIME_UNSET) {
                val scrTimeUs = (this.source as D_2).b(scrValue)
                // If the very first clock already lies past the target, the result has type -1,
                // that time and the window start. Otherwise the position recorded for the previous
                // clock is returned.
                if (scrTimeUs > targetTimestampUs) {
                    if (lastScrTimeUs == TIME_UNSET) {
                        return R5.d_2(-1, scrTimeUs, searchStartPosition)
                    }
                    return R5.d_2(0, TIME_UNSET, searchStartPosition + lastScrTimeUsPosition)
                }
                // A clock within 100000 µs below the target is close enough. For example, target
                // 5,000,000 and clock 4,950,000 give 5,050,000 > target, so the current offset is
                // returned.
                if (scrTimeUs + 100000L > targetTimestampUs) {
                    val position = searchStartPosition + buffer.b
                    return R5.d_2(0, TIME_UNSET, position)
                }
                lastScrTimeUsPosition = buffer.b
                lastScrTimeUs = scrTimeUs
            }
            // limit is the end of the readable data. Jumping there abandons a pack whose header is
            // cut off by the window.
            val limit = buffer.c
            run skipPacket@{
                if (buffer.a() < 10) {
                    buffer.N(limit)
                } else {
                    // Skips nine header bytes and reads the tenth, whose low three bits give the
                    // stuffing length. For example, 0xFA & 7 gives 2.
                    buffer.O(9)
                    val stuffingLength = buffer.A() and 7
                    if (buffer.a() < stuffingLength) {
                        buffer.N(limit)
                    } else {
                        buffer.O(stuffingLength)
                        if (buffer.a() >= 4) {
                            // 시스템 헤더 0x000001BB
                            if (W5.b_2.f(buffer.b, buffer.a) == 443) {
                                buffer.O(4)
                                // The length field after the system header start code gives how
                                // many bytes to skip over the header body.
                                val headerLength = buffer.H()
                                if (buffer.a() < headerLength) {
                                    buffer.N(limit)
                                    return@skipPacket
                                }
                                buffer.O(headerLength)
                            }
                            // Walks the PES packets inside this pack until a code that does not
                            // belong to a PES packet appears.
                            while (buffer.a() >= 4) {
                                val startCode = W5.b_2.f(buffer.b, buffer.a)
                                // 다음 팩(0x1BA), 프로그램 종료(0x1B9) 또는 PES가 아닌 코드에서 멈춘다
                                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                                    break
                                }
                                buffer.O(4)
                                if (buffer.a() < 2) {
                                    buffer.N(limit)
                                    break
                                }
                                val pesLength = buffer.H()
                                // The jump is clamped to limit so an oversized length cannot
                                // overrun. For example, b=100, length 5000 and c=2000 land at
                                // 2000.
                                buffer.N(Math.min(buffer.c, buffer.b + pesLength))
                            }
                        } else {
                            buffer.N(limit)
                        }
                    }
                }
            }
            // Records where the last fully walked packet ended, for the -2 result below.
            endOfLastPacketPosition = buffer.b
        }
        if (lastScrTimeUs != TIME_UNSET) {
            // Every clock in the window lay before the target: the result carries the last clock
            // and the offset just past the last walked packet.
            return R5.d_2(-2, lastScrTimeUs, searchStartPosition + endOfLastPacketPosition)
        }
        // No pack clock was found anywhere in the window.
        return R5.d_2.d
    }

    override fun apply(value: Any?): Any? {
        // Forwards to the function held in field b of the profile object kept in source.
        return ((this.source as g_2).b as j).apply(value)
    }

    override fun b(withFeatureContexts: Set<String>): ga.a {
        // Every value below is read from the core object at call time, so each call builds a fresh
        // snapshot.
        val core = this.source as f_2
        val site = core.B
        val clientToken = core.t
        val service = core.u
        val env = core.y
        val version = core.p.version
        val versionCode = core.p.p()
        val variant = core.z
        val sdkVersion = core.w
        val sourceName = core.v
        val time = lg.f_2.n(core.l)
        val isMainProcess = core.x
        val processInfo = ga.f_2(isMainProcess)
        val networkInfo = core.j.c()
        val deviceSource = core.q
        val deviceName = deviceSource.H()
        val deviceBrand = deviceSource.v()
        val deviceType = deviceSource.S()
        val deviceModel = deviceSource.M()
        val deviceBuildId = deviceSource.I()
        val osName = deviceSource.L()
        val osMajorVersion = deviceSource.Q()
        val osVersion = deviceSource.B()
        val architecture = deviceSource.D()
        val numberOfDisplays = deviceSource.h()
        // The same core.q object supplies both the device fields and the locale fields.
        val localeSource = core.q
        val locales = localeSource.A()
        val currentLocale = localeSource.F()
        val timeZone = localeSource.E()
        val localeInfo = ga.d_2(currentLocale, timeZone, locales)
        val deviceInfo = ga.b_2(
            deviceName, deviceBrand, deviceModel, deviceType, deviceBuildId, osName,
            osVersion, osMajorVersion, architecture, numberOfDisplays, localeInfo
        )
        val userInfo = core.n.n()
        val trackingConsent = core.m.n()
        val appBuildId = core.C
        val featuresContext = LinkedHashMap<String, Map<String, Any?>>()
        // LinkedHashMap keeps the iteration order of the given set, and features whose context is
        // empty are left out entirely.
        for (feature in withFeatureContexts) {
            val provider = this.delegate as t_2
            val featureContext = (provider.b as ra.j).b(feature)
            if (!featureContext.isEmpty()) {
                featuresContext[feature] = featureContext
            }
        }
        return ga.a(
            site, clientToken, service, env, version, versionCode, variant, sourceName, sdkVersion,
            time, processInfo, networkInfo, deviceInfo, userInfo, trackingConsent, appBuildId, featuresContext
        )
    }

    override fun g() {
        // Resets the scratch buffer to the shared empty array so no bytes from a previous search
        // remain.
        val empty = F_2.b
        val buffer = this.delegate as r_2
        buffer.L(empty.size, empty)
    }

    /**
     * Synchronized so that concurrent first calls build the copy only once. Later changes to the
     * source map are not reflected, because HashMap copies its entries.
     */
    @Synchronized
    fun asUnmodifiableMap(): Map<*, *> {
        if ((this.delegate as Map<*, *>?) == null) {
            this.delegate = Collections.unmodifiableMap(HashMap<Any?, Any?>(this.source as HashMap<*, *>))
        }
        return this.delegate as Map<*, *>
    }

    // 첫 번째 상한 타입만 처리한다
    fun collectUpperBounds(substitutor: U_2, upperBounds: List<*>, typeAttr: Yg.a): Set<Any?> = buildSet {
        val iterator = upperBounds.iterator()
        if (iterator.hasNext()) {
            val type = iterator.next() as zh.v_2
            val classifier = type.y0().a()
            if (classifier is Kg.e_2) {
                val visited = typeAttr.e
                val unwrapped = type.B0()
                // A type with lower and upper parts (b and c) has each part rebuilt the same way,
                // and the two are then recombined by zh.d_2.j.
                val erased: Y_2 = when (unwrapped) {
                    is zh.p_2 -> {
                        var lower: z_2 = unwrapped.b
                        if (!lower.y0().parameters.isEmpty() && lower.y0().a() != null) {
                            val parameters = lower.y0().parameters
                            // An argument is kept only if it exists at the parameter's index, the
                            // parameter is not in the visited set, and the substitutor maps it to
                            // a non-null value. Otherwise E_2(parameter) takes its place.
                            val arguments = parameters.map { parameter ->
                                val argument = type.w0().getOrNull(parameter.index)
                                val excluded = visited != null && visited.contains(parameter)
                                if (argument != null && !excluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    E_2(parameter)
                                }
                            }
                            lower = zh.c_2.p(lower, arguments, null, 2)
                        }
                        var upper: z_2 = unwrapped.c
                        if (!upper.y0().parameters.isEmpty() && upper.y0().a() != null) {
                            val parameters = upper.y0().parameters
                            val arguments = parameters.map { parameter ->
                                val argument = type.w0().getOrNull(parameter.index)
                                val excluded = visited != null && visited.contains(parameter)
                                if (argument != null && !excluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    E_2(parameter)
                                }
                            }
                            upper = zh.c_2.p(upper, arguments, null, 2)
                        }
                        zh.d_2.j(lower, upper)
                    }
                    is z_2 -> {
                        if (!unwrapped.y0().parameters.isEmpty() && unwrapped.y0().a() != null) {
                            val parameters = unwrapped.y0().parameters
                            val arguments = parameters.map { parameter ->
                                val argument = type.w0().getOrNull(parameter.index)
                                val excluded = visited != null && visited.contains(parameter)
                                if (argument != null && !excluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    E_2(parameter)
                                }
                            }
                            zh.c_2.p(unwrapped, arguments, null, 2)
                        } else {
                            unwrapped
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The rebuilt type is combined with the unwrapped original and passed through the
                // substitutor before being added.
                add(substitutor.g(3, zh.c_2.g(erased, unwrapped)))
            } else if (classifier is O_2) {
                val visited = typeAttr.e
                // The visited check stops endless recursion through parameters whose bounds refer
                // back to themselves.
                if (visited != null && visited.contains(classifier)) {
                    add(defaultType(typeAttr))
                } else {
                    val bounds = classifier.upperBounds
                    addAll(collectUpperBounds(substitutor, bounds, typeAttr))
                }
            }
        }
    }

    fun defaultType(typeAttr: Yg.a): Y_2 {
        // The type carried by the attributes takes priority when J_2.W yields a replacement.
        // Otherwise the value held by source is used.
        val attrType = typeAttr.f
        if (attrType != null) {
            val replaced = J_2.W(attrType)
            if (replaced != null) {
                return replaced
            }
        }
        return (this.source as hg.p_2).value as Bh.f_2
    }

    fun erasedUpperBound(typeParameter: O_2, typeAttr: Yg.a): zh.v_2 {
        val key = M_2(typeParameter, typeAttr)
        // The lookup is delegated to the function in delegate, keyed by the parameter together
        // with its attributes.
        return (this.delegate as yh.e_2).invoke(key) as zh.v_2
    }

    fun getScreenBrightness(): Int {
        try {
            // Reads the system brightness setting through the content resolver of the stored
            // Context.
            return Settings.System.getInt((this.source as Context).contentResolver, "screen_brightness")
        } catch (e: Settings.SettingNotFoundException) {
            val target = fa.b_2.MAINTAINER
            val messageBuilder = qb.c_2(0)
            // A missing setting is logged at level 4 for maintainers, and Int.MIN_VALUE is
            // returned as a value callers can tell apart from a real brightness.
            wg.a.B(this.delegate as fa.c_2, 4, target, messageBuilder, e, false, null, 48)
            return Int.MIN_VALUE
        }
    }

    companion object {
        /**
         * Equals Long.MIN_VALUE + 1, which marks an absent timestamp throughout the seek logic.
         */
        private const val TIME_UNSET = -9223372036854775807L
    }
}
