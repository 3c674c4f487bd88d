/*
 * Groups stand-alone helpers for the player and UI: floats packed into Longs, a See More card
 * composable, DRM licence callback and session manager setup, coroutine wrappers, analytics keys,
 * telemetry parsing, TLS handshake capture, result codes and navigator names. packFloats puts the
 * first float in the high half, which is the layout toRect and toRectWithOffset read back.
 * createDrmSessionManager builds its callback through createDrmCallback, and toResultInfo takes
 * its code from getTypeCode. The only shared state is the class-to-name cache app.nav.N_2.b used
 * by getNavigatorName.
 */
package app.util5

import android.app.Activity
import android.content.ComponentName
import android.widget.EditText
import app.carousel2.RecorderEffectLambda
import app.carousel2.getLocalConfig
import app.model2.CardSize
import app.model2.Format
import app.model2.SeeMore
import app.ui.card.withCardSize
import app.ui.compose.ComposeContentLambda
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.google.gson.JsonParseException
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

object PlayerUtils2 {
    /**
     * Each Long holds two floats as raw bits, with the high half first, so packFloats(1f, 2f) and
     * packFloats(3f, 4f) give x0.c_2(1f, 2f, 3f, 4f).
     */
    fun toRect(topLeft: Long, bottomRight: Long): x0.c_2 {
        return x0.c_2(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()),
            Float.fromBits((bottomRight shr 32).toInt()),
            Float.fromBits((bottomRight and 4294967295L).toInt())
        )
    }

    fun toRectWithOffset(offset: Long, size: Long): x0.c_2 {
        val left: Float = Float.fromBits((offset shr 32).toInt())
        val top: Float = Float.fromBits((offset and 4294967295L).toInt())
        // The last two values are per-axis sums, so offset (10f, 20f) with size (5f, 5f) gives
        // 10f, 20f, 15f, 25f.
        return x0.c_2(
            left,
            top,
            Float.fromBits((offset shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
            Float.fromBits((offset and 4294967295L).toInt()) + Float.fromBits((size and 4294967295L).toInt())
        )
    }

    // Compiled composable form: `composer` and `changed` carry the recomposition state.
    fun SeeMoreButton(
        modifier: s0.p_2?,
        seeMoreData: SeeMore,
        size: CardSize,
        format: Format,
        onClick: () -> Unit,
        composer: f0.r_2,
        changed: Int
    ) {
        var modifier = modifier
        composer.c0(1406520623)
        // dirty merges changed with fixed bits and one of two bits per argument: composer.h picks
        // the bit for seeMoreData and onClick, and composer.d picks it for the ordinals of size
        // and format.
        val dirty: Int =
            changed or 6 or (if (composer.h(seeMoreData)) 32 else 16) or (if (composer.d(size.ordinal)) 256 else 128) or (if (composer.d(
                format.ordinal
            )
            ) 2048 else 1024) or 24576 or (if (composer.h(onClick)) 131072 else 65536)
        // The card call runs unless dirty masked by 74899 equals 74898 and composer.D() returns
        // true; in that case only composer.U() runs.
        if ((74899 and dirty) != 74898 || !composer.D()) {
            modifier = s0.n_2.a
            composer.a0(-1248370645)
            composer.a0(1849434622)
            val it: Any? = composer.O()
            // The value from composer.O() is used unless it is f0.m_2.a, in which case
            // U.k_2.j(composer) supplies it; the cast to C.l_2 throws if the value has another
            // type.
            val appThemeColors = (if (it === f0.m_2.a) U.k_2.j(composer) else it) as C.l_2
            composer.p(false)
            composer.p(false)
            val cardModifier = withCardSize(modifier, size, format, false)
            // One shape fills all five slots of S3.h_2.
            val shape: K.e_2 = K.f_2.a(3)
            // onClick goes straight to the card. The config card colour fills two colour slots,
            // the border argument is built from borderColor, and the content lambda wraps
            // seeMoreData in ComposeContentLambda(10, ...).
            Bg.J_2.b(
                onClick,
                cardModifier,
                null,
                false,
                0.0f,
                S3.h_2(
                    shape,
                    shape,
                    shape,
                    shape,
                    shape
                ),
                S3.e_2.b(
                    getLocalConfig(composer).cardColor,
                    0L,
                    getLocalConfig(composer).cardColor,
                    0L,
                    0L,
                    0L,
                    composer,
                    0,
                    250
                ),
                S3.e_2.c(29),
                S3.e_2.a(
                    null,
                    S3.b_2(
                        androidx.compose.foundation.x_2.a(2, getLocalConfig(composer).borderColor),
                        null, 6
                    ),
                    null,
                    null,
                    null,
                    composer,
                    29
                ),
                null,
                appThemeColors,
                n0.g_2.d(
                    1181065550,
                    ComposeContentLambda(
                        10,
                        seeMoreData
                    ),
                    composer
                ),
                composer,
                (dirty shr 15) and 14,
                48,
                540
            )
        } else {
            composer.U()
        }

        // A null composer.t() ends the call without storing anything; otherwise t.d gets a
        // RecorderEffectLambda holding the current modifier, the arguments and the original
        // changed value.
        val t: f0.r0_2 = composer.t() ?: return
        t.d = RecorderEffectLambda(
            modifier,
            seeMoreData,
            size,
            format,
            onClick,
            changed
        )
    }

    // Packs the first float into the high 32 bits and the second into the low 32 bits.
    fun packFloats(first: Float, second: Float): Long {
        // Masking the second value's bits stops a negative pattern, such as the bits of -1f, from
        // sign-extending into the high half that holds the first value.
        val floatToRawIntBits = java.lang.Float.floatToRawIntBits(first).toLong()
        return (java.lang.Float.floatToRawIntBits(second).toLong() and 4294967295L) or (floatToRawIntBits shl 32)
    }

    fun createDrmCallback(
        baseDrmConfig: R6.c_2,
        str: String,
        function1: A2.v_2?,
        playerConfig: E6.r_2,
        logger: O7.f_2,
        httpConnectionOptions: l7.l_2
    ): I8.f_2 {
        // The request type follows the config subclass: R6.j gives Widevine, R6.f_2 gives
        // NagraConnect and R6.g_2 gives PlayReady. R6.a throws IllegalStateException and any other
        // subclass throws UnsupportedDrmException, both before anything is built.
        val requestType: g7.a
        if (baseDrmConfig is R6.j) {
            requestType = g7.a.DrmLicenseWidevine
        } else if (baseDrmConfig is R6.a) {
            throw IllegalStateException("Unexpected networking setup for ClearKey requested.")
        } else {
            if (baseDrmConfig is R6.f_2) {
                requestType = g7.a.DrmLicenseNagraConnect
            } else if (baseDrmConfig is R6.g_2) {
                requestType = g7.a.DrmLicensePlayReady
            } else {
                throw UnsupportedDrmException("Unsupported DRM config: $baseDrmConfig", null)
            }
        }
        val isPlayReady: Boolean = baseDrmConfig is R6.g_2
        val licenseUrl: String? = baseDrmConfig.a
        // This is true only for a PlayReady config that has a licence URL.
        val isPlayReadyWithUrl: Boolean = if (isPlayReady && licenseUrl != null) true else false

        val reportingFactory = e3.e_2(1)
        reportingFactory.d = false
        // The factories are chained in this order: the reporting factory gets the request type and
        // function1, f8.j wraps it with str, playerConfig and logger, and the result feeds the
        // callback.
        val reportingDataSourceFactory = f8.c_2(
            requestType,
            reportingFactory,
            function1
        )

        val userAgentDataSourceFactory = f8.j(
            str,
            requestType,
            reportingDataSourceFactory,
            playerConfig,
            logger
        )

        val mediaDrmCallback = I8.f_2(licenseUrl, isPlayReadyWithUrl, userAgentDataSourceFactory)

        // A null header map is treated as empty, so no headers are added and nothing is logged.
        var map = baseDrmConfig.c
        if (map == null) {
            map = emptyMap()
        }
        val filteredHeaders: LinkedHashMap<Any?, Any?> = LinkedHashMap()
        // Entries with a null key or value are dropped, and the LinkedHashMap keeps the rest in
        // the order map yields them.
        for (entry in map.entries) {
            if (entry.key != null && entry.value != null) {
                filteredHeaders.put(entry.key, entry.value)
            }
        }
        // This logs once if any entry was dropped; with three entries and one null value, the
        // message begins "There are 1 DRM HTTP header".
        if (filteredHeaders.size != map.size) {
            val sb2 = StringBuilder().append("There are ")
                .append(map.size - filteredHeaders.size)
                .append(
                    " DRM HTTP header with `null` key or value. "
                )
                .append("Filtered header key values: ")
                .append(ig.G_2.u(map.keys, filteredHeaders.keys))
            val message2 = sb2.toString()
            logger.c(O7.g_2.General, message2)
        }

        // Use LinkedHashMap.entries view
        val entrySet2 = filteredHeaders.entries
        for (entry in entrySet2) {
            // Keys and values must be Strings, or the cast throws ClassCastException.
            val key = entry.key as String
            val value = entry.value as String
            val lock = mediaDrmCallback.e
            // Each put holds the monitor of the same map it writes into.
            synchronized(lock) {
                (mediaDrmCallback.e as HashMap<String, String>).put(key, value)
            }
        }

        return mediaDrmCallback
    }

    fun createDrmSessionManager(
        baseDrmConfig: R6.c_2,
        str: String,
        sessionStore: Kd.f_2
    ): v5.z_2 {
        // The callback gets no function1, E6.s_2.a as its player config and an A2.v_2 around
        // sessionStore as its logger.
        val multiSessionMediaDrmCallback = createDrmCallback(
            baseDrmConfig,
            str,
            null,
            E6.s_2.a,
            A2.v_2(
                12,
                sessionStore
            ), l7.l_2()
        )
        // The callback and baseDrmConfig.b go into v5.e_2 together with an empty map and an empty
        // int array.
        return v5.z_2(
            v5.e_2(
                300000L,
                Ke.g_2(3),
                hashMapOf<Any?, Any?>(),
                baseDrmConfig.b,
                v5.v_2.d,
                multiSessionMediaDrmCallback,
                false,
                true,
                intArrayOf()
            ),
            v5.i_2()
        )
    }

    fun createCoroutine(
        continuation: Continuation<Any?>,
        continuation2: Continuation<Any?>,
        block: (Any?, Any?) -> Any?,
    ): Continuation<Any?> {
        // A block that is an ng.a builds its own continuation. Otherwise the choice depends on
        // continuation2's context: mg.b_2 when it is EmptyCoroutineContext, and mg.c_2 carrying
        // that context otherwise.
        if (block is ng.a) {
            return block.create(continuation, continuation2)
        }
        val context = continuation2.context
        if (context === EmptyCoroutineContext) {
            return mg.b_2(continuation2, continuation, block)
        }
        return mg.c_2(continuation2, context, block, continuation)
    }

    fun flattenToSet(iterable: Iterable<sh.o_2>): HashSet<Any>? {
        val hashSet: HashSet<Any> = HashSet()
        for (item in iterable) {
            // Each item's elements go into one set, so duplicates collapse; a null c() returns
            // null at once and discards what was gathered.
            ig.t_2.S(
                hashSet, item.c() as Iterable<*>? ?: return null
            )
        }

        return hashSet
    }

    fun toAnalyticsKey(
        obj: Any,
        str: String?
    ): sb.k_2 {
        // A component name comes from an Activity or from the g member of a v3.b_2; any other
        // object takes the fallback below.
        val activity: ComponentName? = when (obj) {
            is Activity -> obj.componentName
            is v3.b_2 -> obj.g?.component
            else -> null
        }

        if (activity != null) {
            val id = "${activity.className}@${System.identityHashCode(obj)}"
            val packageName = activity.packageName
            // The class name stays as it is when the package is empty, when the name already
            // starts with the package plus a dot, or when Kh.p_2.f0 returns true. Otherwise the
            // package is prefixed, so package "com.x" with class "Main" may become "com.x.Main".
            val fqName1 =
                if (packageName.length == 0 ||
                    activity.className.startsWith("${activity.packageName}.") ||
                    Kh.p_2.f0(activity.className,
                        '.')) {
                    activity.className
                } else {
                    "${activity.packageName}.${activity.className}"
                }
            return sb.k_2(id, fqName1, str ?: activity.className)
        }

        // Without a component, all parts come from obj itself. An enum constant RED of class
        // p.Color gives "p.Color@RED", "p.Color.RED" and, when str is null, "RED".
        val fqClass = when (obj) {
            is String -> obj
            is Number -> obj.toString()
            is Enum<*> -> "${obj::class.java.name}@${obj.name}"
            is z3.c_2 -> "${obj.B()}#${obj.b.b}"
            is z3.h_2 -> "${obj.B()}#${obj.b.b}"
            else -> obj.toString()
        }

        val fqName = when (obj) {
            is String -> obj
            is Number -> obj.toString()
            is Enum<*> -> "${obj::class.java.name}.${obj.name}"
            is z3.c_2 -> obj.B()
            is z3.h_2 -> obj.B()
            else -> obj::class.java.run { canonicalName ?: simpleName }
        }

        val badge = str ?: when (obj) {
            is String -> obj
            is Number -> obj.toString()
            is Enum<*> -> obj.name
            is z3.c_2 -> obj.B()
            is z3.h_2 -> obj.B()
            else -> obj::class.java.run { name }
        }

        return sb.k_2(fqClass, fqName, badge)
    }

    fun parseTelemetry(call: com.google.gson.q): lc.y_2 {
        try {
            // device, os, type and error are optional. status and message have no null check, so a
            // missing one fails with NullPointerException, which is rethrown below.
            val device = call.B("device")?.let { fh.i_2.t(it.p()) }
            val os = call.B("os")?.let { h_2.m(it.p()) }
            val type = call.B("type")?.w()
            val status = call.B("status").w()
            val message = call.B("message").w()
            val error = call.B("error")?.let { d_2.m(it.p()) }
            // additional keeps every top-level member whose key is not in lc.y_2.f.
            val additional = LinkedHashMap<Any?, Any?>().apply {
                for ((key, value) in call.a) {
                    if (key !in lc.y_2.f) {
                        this[key] = value
                    }
                }
            }
            // check throws IllegalStateException, so the input is accepted only when type is
            // absent or "log" and status is "error".
            check(type == null || type == "log")
            check(status == "error")
            return lc.y_2(device, os, message, error, additional)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e)
        } catch (e2: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e2)
        } catch (e3: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e3)
        }
    }

    fun handshake(session: SSLSession): w_2 {
        // The cipher suite is checked before the protocol: null throws IllegalStateException, and
        // either all-NULL suite throws IOException.
        val cipherSuite = session.cipherSuite as String?
        if (cipherSuite != null) {
            if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") ||
                cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")
            ) {
                throw IOException("cipherSuite == $cipherSuite")
            }
            val suite = n_2.b.d(cipherSuite)
            // A null protocol throws IllegalStateException and "NONE" throws IOException.
            val protocol = session.protocol as String?
            if (protocol != null) {
                if ("NONE".equals(protocol)) {
                    throw IOException("tlsVersion == NONE")
                }
                val tlsVersion = V_2.i(protocol)
                // An unverified peer or a null certificate array gives an empty peer list rather
                // than a failure.
                val peerCertificatesCopy: List<*> = try {
                    session.peerCertificates?.let { certificates -> gi.b_2.l(*certificates) }
                        ?: emptyList<Any?>()
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
                // Local certificates also default to an empty list.
                return w_2(
                    tlsVersion,
                    suite,
                    session.localCertificates?.let { certificates -> gi.b_2.l(*certificates) }
                        ?: emptyList<Any?>(),
                    ListSupplier(1, peerCertificatesCopy)
                )
            }
            throw IllegalStateException("tlsVersion == null")
        }
        throw IllegalStateException("cipherSuite == null".toString())
    }

    fun toResultInfo(result: Za.h_2): kc.d_2 {
        // Only Za.e_2 fills the third part, using the canonical name of result.c's class or else
        // its simple name, or null when c is null; types other than Za.d_2 and Za.e_2 get an empty
        // message.
        return when (result) {
            is Za.d_2 -> kc.d_2(getTypeCode(result),
                    result.a,
                    null)
            is Za.e_2 -> {
                val typeCode = getTypeCode(result)
                kc.d_2(typeCode,
                    result.a,
                    (result.c?.javaClass?.canonicalName
                        ?: result.c?.javaClass?.simpleName))
            }
            else -> {
                kc.d_2(getTypeCode(result),
                    "",
                    null)
            }
        }
    }

    fun getNavigatorName(cls: Class<*>): String {
        // The cache is checked first, so the annotation is read once per class.
        var navigatorName = app.nav.N_2.b.get(cls) as String?
        if (navigatorName == null) {
            navigatorName = (cls.getAnnotation(app.nav.L_2::class.java) as app.nav.L_2?)?.`value`
            // A missing annotation or an empty value throws and leaves the cache unchanged.
            if (navigatorName == null || navigatorName.length <= 0) {
                throw IllegalArgumentException("No @Navigator.Name annotation found for " + cls.simpleName)
            }
            app.nav.N_2.b.put(cls, navigatorName)
        }
        return navigatorName!!
    }

    fun interceptContinuation(c: Continuation<Any?>) : Continuation<Any?> {
        // Only an ng.c_2 is intercepted; any other continuation, or a null result, returns c
        // itself.
        val intercepted = (c as? ng.c_2)?.intercepted()
        if (intercepted != null) {
            return intercepted
        }
        return c
    }

    fun hasInputType(text: EditText): Boolean {
        // An inputType of 0, InputType.TYPE_NULL, returns false.
        return text.inputType != 0
    }

    fun getTypeCode(result: Za.h_2): Int {
        // The codes do not follow branch order: Za.a maps to 5 and Za.c_2 maps to 4. The when has
        // no else branch, so these six subclasses must cover Za.h_2.
        return when (result) {
            is Za.d_2 -> 1
            is Za.e_2 -> 2
            is Za.b_2 -> 3
            is Za.g_2 -> 6
            is Za.a -> 5
            is Za.c_2 -> 4
        }
    }

    fun installHandler(`p`: ra.p_2, `m`: (Any?, Any?) -> Any?) {
        `p`.b(ig.x_2.a, `m`)
    }

    fun runCoroutineUndispatched(`m`: (Any?, Any?) -> Any?, receiver: Any?, continuation: Continuation<Any?>): Any? {
        val context = continuation.context
        // The wrapper is mg.d_2 for an EmptyCoroutineContext and mg.e_2 carrying the context
        // otherwise. m is then called directly, and its return value is passed back unchanged.
        val wrapped: ng.a = if (context === EmptyCoroutineContext) mg.d_2(continuation) else mg.e_2(continuation, context)
        return `m`.invoke(receiver, wrapped)
    }
}
