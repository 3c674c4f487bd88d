/*
 * Holds a fixed kind, set at construction, that picks one of many unrelated branches each time
 * invoke runs. Each branch casts the argument to the type it expects, so a mismatched argument
 * fails with ClassCastException, while several branches ignore the argument and return constants
 * or freshly built values. The only state is kind, so one instance behaves the same on every call.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.Log
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import kotlinx.serialization.SerializationException

/**
 * Every kind from 0 to 28 has its own branch; any other value reaches the else branch, which
 * expects a Bg.d_2.
 */
class ActionHandler(
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(idx: Any?): Any? {
        when (kind) {

            3 -> return ig.o_2.o0(1, (idx as Kh.l_2).a()) as String?

            1 -> {
                val annotation = idx as Y0.d_2
                val obj = annotation.a_6
                // Two elements come back only when the object is a Y0.n_2 whose a() gives a
                // non-null value with at least one of its fields a, b, c or d set; every other
                // case ends in the single-element result below.
                if (obj is Y0.n_2) {
                    val linkStyles = obj.a()
                    if (linkStyles != null && (linkStyles.a != null || linkStyles.b != null || linkStyles.c != null || linkStyles.d != null)) {
                        val imgObj = (annotation.a_6 as Y0.n_2).a()
                        // When field a is null, for example when only b is set, a fresh Y0.E_2()
                        // takes its place in the added element, which keeps the b and c of the
                        // original.
                        val img = imgObj?.a ?: Y0.E_2()
                        val item5 = Y0.d_2(img, annotation.b, annotation.c)
                        val result3 = arrayOf(
                            annotation,
                            item5)
                        return fi.p_2.d(result3)
                    }
                }
                val result2 = fi.p_2.d(
                    arrayOf(annotation))
                return result2
            }

            12 -> return "SettingsButton"

            7 -> return "Suggestion"
            21 -> {
                return u.F_2.b(null, 3).a(u.F_2.d(1.1f))
            }

            23 -> {
                return u.F_2.b(null, 3).a(u.F_2.d(0.9f))
            }

            28 -> {
                val type = idx as Bg.d_2
                var adapter = lg.f_2.H(type)
                // The second lookup runs only when the first returns null and bi.a0_2.i accepts
                // the type; otherwise the branch returns null.
                if (adapter == null) if (bi.a0_2.i(type)) adapter = Xh.e_2(type)
                return adapter
            }

            2 -> {
                val semantics = idx as V0.k_2
                // Calls s with V0.s_2.z and Unit on the passed object; the branch returns Unit and
                // ignores any value from that call.
                semantics.s(V0.s_2.z, Unit)
                val result = Unit
                return result
            }

            // This branch never returns normally: the value built by U.k_2.k is thrown.
            10 -> throw U.k_2.k(idx)
            25 -> {
                // Negates the x part of the packed value and clears the y part
                val packed = idx as l1.l_2
                // ushr leaves the upper 32 bits as an unsigned number, and toInt keeps only the
                // low 32 bits of its negation, so upper bits 5 give -5 and upper bits 0xFFFFFFFB
                // give 5.
                val rawX = packed.a ushr 32
                val x = (-rawX).toInt()
                val negative = x.toLong()
                // With x = -5 this gives 0xFFFFFFFB00000000, and the low half is always zero.
                val resultPacked = negative shl 32 or (0L and 0xFFFFFFFFL)
                val result4 = l1.j(resultPacked)
                return result4
            }

            20 -> {
                return u.F_2.a(null, 3).a(u.F_2.c(null, 0.9f, 5))
            }

            16 -> {
                val event = idx as S4.e_2
                // Only SerializationException and IllegalArgumentException are logged and turned
                // into null; any other exception leaves the branch.
                try {
                    // The cast to a nullable T4.c_2 lets a null decode result pass through as
                    // null.
                    return f5.a.a.b(T4.c_2.Companion.serializer(), event.c) as T4.c_2?
                } catch (error: SerializationException) {
                    val error2 = error
                    Log.e(
                        "DataSerializerKotlinX",
                        "Failed to deserialize data for class: " + T4.c_2::class.java.simpleName + " : " + error2
                    )
                } catch (error2: IllegalArgumentException) {
                    val error3 = error2
                    Log.e(
                        "DataSerializerKotlinX",
                        "Failed to deserialize data for class: " + T4.c_2::class.java.simpleName + " : " + error3
                    )
                }

                return null
            }

            22 -> {
                return u.F_2.a(null, 3).a(u.F_2.c(null, 1.1f, 5))
            }

            5 -> {
                val ctx = idx as Context
                val pm = ctx.getPackageManager()
                val listQuery = pm.queryIntentActivities(
                    Intent()
                        .setAction("android.intent.action.PROCESS_TEXT")
                        .setType("text/plain"), 0)
                val list2 = ArrayList<ResolveInfo>(listQuery.size)

                // Own activities are always kept; others only when exported and permitted
                for (i in 0 until listQuery.size) {
                    val item = listQuery[i]
                    if (ctx.getPackageName() != item.activityInfo.packageName) {
                        val activity = item.activityInfo
                        if (!activity.exported) {
                            continue
                        }
                        val perm = activity.permission
                        // The order from queryIntentActivities is kept; 0 is PERMISSION_GRANTED,
                        // and an activity that declares no permission passes this check.
                        if (perm != null && ctx.checkSelfPermission(perm) != 0) {
                            continue
                        }
                    }
                    list2.add(item)
                }

                val result5 = list2
                return result5
            }

            18 -> {
                val handle = idx as U.a
                handle.e(null)
                return Unit
            }

            // The value at index 1 of a() must be a String, or the cast throws.
            6 -> return Kh.p_2.O0((idx as Kh.l_2).a().get(1) as String).toString()

            9 -> {
                val value2 = idx as Int
                return value2
            }

            8 -> return (idx as Int).toString()

            19 -> {
                return androidx.compose.animation.a.c(u.F_2.a(null, 3), u.F_2.b(null, 3))
            }

            11 -> {
                val input = idx as lg.g_2
                // Returns the argument only when it is an Nh.u_2 and null otherwise; the cast to
                // lg.g_2 still throws for unrelated types.
                val result7 = if (input is Nh.u_2) input else null
                return result7
            }

            // True only for a null argument; a non-null value of another type throws on the cast.
            27 -> return (idx as x0.c_2?) == null
            13 -> {
                val source = idx as X7.m_2
                val item2 = Ie.a.g(source)
                // A null from Ie.a.g yields null without calling Z3.s_2.c.
                return item2?.let { Z3.s_2.c(it) }
            }

            17 -> {
                val event2 = idx as S4.e_2
                try {
                    // Same handling as kind 16, decoding into T4.A_2 instead.
                    return f5.a.a.b(T4.A_2.Companion.serializer(), event2.c) as T4.A_2?
                } catch (error4: SerializationException) {
                    val error5 = error4
                    Log.e(
                        "DataSerializerKotlinX",
                        "Failed to deserialize data for class: " + T4.A_2::class.java.simpleName + " : " + error5
                    )
                } catch (error5: IllegalArgumentException) {
                    val error6 = error5
                    Log.e(
                        "DataSerializerKotlinX",
                        "Failed to deserialize data for class: " + T4.A_2::class.java.simpleName + " : " + error6
                    )
                }

                return null
            }

            4 -> {
                val e = idx as DecoderInitializationException
                return e.e
            }

            0 -> {
                val chain = idx as fi.z_2
                val url = chain.h().a
                val urlBuilder = url.f()
                // The loop appends every original segment after v1, so segments live and 42 end as
                // v1, live, 42; an empty segment list or one already starting with v1 leaves the
                // builder unchanged.
                val pathSegments = url.f
                // Prefixes the path with the v1 segment when it is missing
                if (!pathSegments.isEmpty() && pathSegments.get(0) != "v1") {
                    if (!Kh.w_2.b0("/", "/", false)) {
                        throw IllegalArgumentException("unexpected encodedPath: /")
                    }
                    urlBuilder.k(0, 1, "/")
                    urlBuilder.j("v1", 0, 2, false, false)
                    for (segment in pathSegments) {
                        val pathSegment = segment as String
                        urlBuilder.j(pathSegment, 0, pathSegment.length, false, false)
                    }
                }

                // The request is rebuilt from chain.h() with the builder's URL in either case, and
                // the chain's result for that request is returned.
                val builder = chain.h().b()
                builder.a = urlBuilder.c()
                return chain.a(builder.b())
            }

            15 -> return "?"
            14 -> return 300L
            26 -> {
                return androidx.compose.animation.a.c(
                    u.F_2.a(v.d_2.p(300, 0, null, 6)
                    , 2),
                    u.F_2.b(v.d_2.p(300, 150, null, 4),
                        2)
                )
            }

            24 -> {
                // Negates the x part of the packed value and clears the y part
                val packed2 = idx as l1.l_2
                val rawX2 = packed2.a ushr 32
                val x2 = (-rawX2).toInt()
                val negative2 = x2.toLong()
                val resultPacked2 = negative2 shl 32 or (0L and 0xFFFFFFFFL)
                return l1.j(resultPacked2)
            }

            else -> {
                val type = idx as Bg.d_2
                // Same lookup as kind 28; a non-null result is passed through Ie.a.E, and null
                // stays null.
                val serializer = lg.f_2.H(type) ?: if (bi.a0_2.i(type)) Xh.e_2(type) else null
                return serializer?.let { Ie.a.E(it) }
            }
        }
    }
}
