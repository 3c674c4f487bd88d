/*
 * Bundles several unrelated callbacks into one function object whose kind chooses the behavior,
 * with captured and other holding that behavior's state. Several kinds handle key events. They
 * return true to consume the event and false to let it pass on. The q and v overrides resume a
 * continuation held in other with a response or a failure.
 */
package app.image

import B3.i1_2
import Nh.y_2
import V.l0_2
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.I0_2
import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.q0_2
import f0.a0_2
import app.util5.Q_2
import app.util5.k_2
import ads.events.t_2
import java.io.IOException

class LambdaHandler(
    val kind: Int,
    val captured: Any?,
    val other: Any?,
) : (Any?) -> Any?, k_2 {

    /**
     * Returns Unit for action kinds and a Boolean for the key-handling kinds 1, 5 and the
     * fallback.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val thisRef = captured as ji.i_2;
                // Any Throwable from cancel is ignored so the callback always completes with Unit.
                try {
                    thisRef.cancel();
                } catch (ignored: Throwable) {
                }; Unit
            }

            1 -> run {
                val keyEvent: KeyEvent = (input as G0.b_2).a;
                // With no WebView present, the event is not consumed.
                val webView: View = (other as a0_2<WebView?>).getValue() ?: return@run false;
                if (G0.c_2.w(keyEvent) != 2) return@run false;
                val action = h5.h_2.b(keyEvent.keyCode);
                val scrollBy = captured as (Any?) -> Any?;
                if (G0.a.a(action, G0.a.e)) {
                    // Scrolls by 50 only if the view can still move down, yet returns true either
                    // way, so the key is consumed even at the bottom edge.
                    if (webView.canScrollVertically(1)) {
                        scrollBy.invoke(l1.f_2(50));
                    };
                    true;
                } else {
                    if (G0.a.a(action, G0.a.d)) {
                        if (webView.canScrollVertically(-1)) {
                            scrollBy.invoke(l1.f_2(-50));
                        };
                        true;
                    } else {
                        false;
                    };
                };
            }

            2 -> {
                (captured as l0_2).a_6.f.m(other as U.g_2);
                Unit;
            }

            3 -> {
                val thisRef = captured as i1_2;
                synchronized(thisRef.c) {
                    (thisRef.d as ArrayList<Any?>).remove(other as Nh.k_2<*>)
                };
                Unit;
            }

            4 -> {
                (captured as lh.k_2<Kg.c_2>).d(other as Kg.c_2, input as Kg.c_2);
                Unit;
            }

            5 -> {
                val keyEvent = (input as G0.b_2).a;
                // A plain return here exits invoke itself with false.
                if (G0.c_2.w(keyEvent) != 2) return false;
                val action = h5.h_2.b(keyEvent.keyCode);
                val scope = captured as y_2;
                val scrollTarget = other as I0_2;
                if (G0.a.a(action, G0.a.e)) {
                    // Each direction hands the scope and a block built around scrollTarget to
                    // Nh.A_2.y; other keys are not consumed.
                    Nh.A_2.y(scope, null, null, app.carousel2.A_2(scrollTarget, null), 3);
                    true;
                } else {
                    if (G0.a.a(action, G0.a.d)) {
                        Nh.A_2.y(scope, null, null, app.carousel2.B(scrollTarget, null), 3);
                        true;
                    } else {
                        false;
                    };
                };
            }

            6 -> {
                val parent = input as q0.j;
                // Reserve the next id under the shared lock
                val id = synchronized(q0.m_2.c) {
                    val current = q0.m_2.e;
                    q0.m_2.e = 1 + current;
                    current
                };
                val firstCallback = captured as Function1<Any, Unit>?;
                val secondCallback = other as Function1<Any, Unit>?;
                q0.b_2(id, parent, firstCallback, secondCallback);
            }

            7 -> {
                val thisRef = captured as t_2;
                // When c() yields null, nothing is sent and d stays unchanged.
                val value = thisRef.c() ?: return Unit;
                val target = other as t_2;
                // The first send uses m_2 and every later one uses k_2, because d is set right
                // after.
                val event = if (target.d) s8.k_2(value) else s8.m_2(value);
                target.d = true;
                thisRef.c.invoke(event);
                Unit;
            }

            else -> run {
                val keyEvent = (input as G0.b_2).a;
                if (G0.c_2.w(keyEvent) != 2) return@run false;
                val keyCode = keyEvent.keyCode;
                // Only DPAD_CENTER is handled; every other key passes through unconsumed.
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) return@run false;
                val thisRef = other as a0_2<Boolean?>;
                // The flag is set before the optional action runs, so the action sees true.
                thisRef.setValue(true);
                val action = captured as O0_2?;
                if (action != null) (action as q0_2).a();
                true;
            }
        };
    }

    /**
     * Resumes the waiting continuation with the response.
     */
    override fun q(call: ji.i_2, response: Q_2) {
        (other as Nh.k_2<Q_2>).resumeWith(Result.success(response));
    }

    override fun v(call: ji.i_2, e: IOException) {
        // When the call's m flag is set, the failure is dropped and the continuation is not
        // resumed here.
        if (call.m) return;
        (other as Nh.k_2<Q_2>).resumeWith(Result.failure(e));
    }
}
