/*
 * Packs many small zero-argument actions into one Function0 class. The constructor stores an
 * integer kind and a single payload. invoke switches on kind, casts payload to the type that
 * branch expects and runs that branch's body. Each kind must be paired with a payload of the
 * matching type, or the cast throws ClassCastException. Any kind outside 0 through 28 falls to the
 * last branch, and no branch reads state kept by another.
 */
package app.dispatch

import A.b1_2
import A.m0_2
import account.SessionViewModel
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.webkit.WebSettings
import androidx.compose.ui.Modifier
import com.velnemex.ethanol.repository.rmc.impl.AnonymousCredsRequest
import com.google.android.gms.internal.atv_ads_framework.k0_2
import com.squareup.moshi.Moshi
import engine.AdsUrlBuilder
import engine.PlayerEngine
import java.io.File
import java.util.ArrayList
import rmc.RmcRepository
import search.SearchViewModel

/**
 * kind picks the branch in invoke and payload is the only input that branch gets; both are fixed
 * at construction.
 */
class DispatchingLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Function0<Any?> {

    /**
     * Branches that only have side effects return Unit, so every call still yields a value.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Ph.o_2.a((payload as Ph.h_2).i()) as m0_2
        1 -> (payload as b1_2).Q0()
        2 -> v3.p_2(payload as String, null, null)
        3 -> {
            val logger = (payload as D7.d_2).b
            logger.b0(S6.P_2("Applied ad content duration replacement."))
            Unit
        }
        4 -> {
            // Returns the counter's value before the increment, as text: a value of 5 yields "5"
            // and leaves 6 behind.
            val counter = payload as F8.h_2
            (counter.a++).toString()
        }
        5 -> {
            val builder = payload as AdsUrlBuilder
            // getDefaultUserAgent can throw; the error is logged and an empty string is returned
            // instead of propagating.
            try {
                WebSettings.getDefaultUserAgent(builder.context)
            } catch (e: Exception) {
                Log.e("BitmovinAdsUrlBuilder", "Error while getting user agent, fallback to system property", e)
                ""
            }
        }
        6 -> {
            val engine = payload as PlayerEngine
            // Same handling as kind 5, using the engine's context.
            try {
                WebSettings.getDefaultUserAgent(engine.context)
            } catch (e: Exception) {
                Log.e("BitmovinEngine", "Error while getting user agent, fallback to system property", e)
                ""
            }
        }
        7 -> payload as x0.c_2
        // Passes the negation of the current Z flag to the a0 callback.
        8 -> { val c = payload as J.c_2; c.a0.invoke(!c.Z); Unit }
        9 -> {
            val owner = payload as J3.g_2
            owner.lifecycle.a(J3.b_2(owner))
            Unit
        }
        10 -> payload
        11 -> fi.p_2.x(payload as K4.e_2)
        // The repository's moshi value must already hold a Moshi instance, or the cast throws
        // before an adapter for AnonymousCredsRequest is built.
        12 -> ((payload as RmcRepository).moshi.value as Moshi).adapter(AnonymousCredsRequest::class.java)
        13 -> payload as Y0.f_2
        14 -> { val c = payload as l1.k_2; l1.j(c.b()) }
        15 -> { (payload as SearchViewModel).refresh(); Unit }
        16 -> (payload as U.h_2).c().c
        17 -> { (payload as SessionViewModel).finished.j(true); Unit }
        // Reads the Settings.Secure android_id through the Context held in the payload's c field.
        18 -> Settings.Secure.getString(((payload as k0_2).c as Context).contentResolver, "android_id")
        19 -> (payload as S.f_2).P()
        20 -> { (payload as O.g_2).close(); Unit }
        21 -> {
            val action = payload as RemoteAction
            val intent = action.actionIntent
            // On Android 14 and above the intent is sent with options built from
            // ActivityOptions.makeBasic, and a cancelled intent is only logged. Below that, send
            // is called with no options, and CanceledException reaches the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try { intent.send(K1.E0_2.f(ActivityOptions.makeBasic()).toBundle()) }
                catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
                }
            } else {
                intent.send()
            }
            Unit
        }
        22 -> { val n: Modifier.Node = payload as R.h_2; if (app.norlavo.Q0()) Ie.a.i(n) else O.c_2.b }
        23 -> (payload as Ci.S_2).a()
        24 -> { Log.d("MenuComposable", "BackHandler", null); w0.r_2.b(payload as w0.r_2); Unit }
        25 -> {
            val c = payload as W.k_2
            // A real position is computed only when f is set or the input mode equals Touch;
            // otherwise the fixed unspecified value is returned.
            if (c.f || c.d.q.value as W.o_2 == W.o_2.Touch) {
                x0.b_2(Ke.d_2.i(c.c, c.d, c.e, (c.g.value as l1.l_2).a))
            } else {
                // Packed bits of an unspecified (NaN, NaN) position.
                x0.b_2(9205357640488583168L)
            }
        }
        26 -> {
            val req = payload as W7.i_2
            K7.c_2.a.a(File(y7.f_2.b(req.a_6), "data"), req.e)
        }
        27 -> {
            val serializer = payload as Xh.e_2
            val descriptor = zf.m_2.w(
                "kotlinx.serialization.Polymorphic",
                Zh.c_2.c,
                emptyArray<Zh.g_2>(),
                Xh.a(1, serializer),
            )
            Zh.b_2(descriptor, serializer.a)
        }
        // Only the first list element is used; an empty list throws IndexOutOfBoundsException.
        28 -> ((payload as ArrayList<*>)[0] as Bg.y_2).o()
        else -> {
            // Covers every kind not matched above, including negative ones: R is cleared before m,
            // l and k run in that order, and the branch returns true.
            val initializer = payload as Y.h_2
            initializer.R = null
            O0.l_2.m(initializer)
            O0.l_2.l(initializer)
            O0.l_2.k(initializer)
            true
        }
    }
}
