/*
 * Puts twenty-nine numbered zero-argument producers and a fallback behind the one ug.a invoke()
 * method, so a single class can serve many small suppliers that differ only in the id fixed at
 * construction. A caller builds an instance with an id and may call invoke() any number of times;
 * since the id is final, every call re-runs the same case. The results range from bi and a0_2
 * objects built from enum constants, through static values and new objects from Compose packages,
 * to timestamps and a new executor. All come back as plain Object, so the caller must cast to
 * whatever its id yields.
 */
package app.dto.serializers;

import androidx.compose.foundation.I0_2;
import androidx.compose.foundation.j0_2;
import androidx.compose.foundation.v0_2;
import androidx.compose.material.i0_2;

import bi.a0_2;
import bi.o0;

import error.ErrorSeverity;

import f0.X0_2;

import java.util.concurrent.Executors;
import java.util.regex.Pattern;

// Several small factory functions in one class; id picks which one invoke() runs.
public final class ProviderSwitch implements ug.a {
    /**
     * Selects the case in invoke(); being final, it ties each instance to one kind of result for
     * its whole life.
     */
    public final int id;

    public ProviderSwitch(int id) {
        this.id = id;
    }

    /**
     * Each call evaluates its case afresh: cases that use new build a fresh object per call, while
     * the others hand back static values or constants. Any id outside 0 to 28, negatives included,
     * falls to the default and gets new l1.f_2(48).
     */
    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return new bi.d_2(ItemWithPayload.INSTANCE, 0);
            case 1:
                // Ids 1 and 2 make the same call; ErrorSeverity.values() gives a0_2.f a new array
                // of the enum constants on each call, in their declaration order.
                return a0_2.f(
                        "com.bitmovin.analytics.api.error.ErrorSeverity", ErrorSeverity.values());
            case 2:
                return a0_2.f(
                        "com.bitmovin.analytics.api.error.ErrorSeverity", ErrorSeverity.values());
            case 3:
                // Ids 3 and 5 are identical, wrapping o0.a in a bi.d_2 just as id 0 wraps
                // ItemWithPayload.INSTANCE.
                return new bi.d_2(o0.a, 0);
            case 4:
                // Id 4 makes the same kind of call with HttpRequestType's constants, again in
                // declaration order.
                return a0_2.f(
                        "com.bitmovin.analytics.dtos.HttpRequestType", HttpRequestType.values());
            case 5:
                return new bi.d_2(o0.a, 0);
            case 6:
                {
                    Uh.e_2 dispatchers = Nh.J_2.a;
                    return Uh.d_2.c;
                }
            case 7:
                {
                    f0.A_2 compositionLocal = Z.K_2.a;
                    // Id 7 always yields null, so a caller using this id must accept a null
                    // result.
                    return null;
                }
            case 8:
                return Z.N_2.b;
            case 9:
                // Id 9 never returns a value: every call throws IllegalStateException with a
                // message that LocalAppContainer is not present.
                throw new IllegalStateException("CompositionLocal LocalAppContainer not present");
            case 10:
                // Each call starts a new single-thread scheduled executor, which the caller then
                // owns; nothing here ever shuts it down.
                return Executors.newSingleThreadScheduledExecutor();
            case 11:
                // Ids 11 and 12 both read the wall clock at call time, boxed to Long because
                // invoke() returns Object, so two calls a few milliseconds apart give different
                // values.
                return System.currentTimeMillis();
            case 12:
                return System.currentTimeMillis();
            case 13:
                {
                    Pattern pattern = app.util5.C_2.e;
                    // Id 13 passes the JSON content-type text to app.util5.B.j and returns
                    // whatever that call returns.
                    return app.util5.B.j("application/json; charset=UTF-8");
                }
            case 14:
                {
                    f0.A_2 compositionLocal = j0_2.a;
                    return androidx.compose.foundation.Q_2.a;
                }
            case 15:
                // Ids 15, 16 and 17 each build a new object on every call; id 16 passes 0 to I0_2.
                return new v0_2();
            case 16:
                return new I0_2(0);
            case 17:
                return new androidx.compose.foundation.layout.D_2();
            case 18:
                // Id 18 packs twelve longs into a new material.r_2: five come from w_2.d on fixed
                // literals and two from p_2, with baseColor filling the 5th, 6th, 8th and 12th
                // slots, errorRed the 7th and contentColor the 9th to 11th, so the slot order must
                // stay exactly as written.
                long purple = androidx.compose.ui.graphics.w_2.d(4284612846L);
                long darkPurple = androidx.compose.ui.graphics.w_2.d(4281794739L);
                long teal = androidx.compose.ui.graphics.w_2.d(4278442694L);
                long darkTeal = androidx.compose.ui.graphics.w_2.d(4278290310L);
                long baseColor = androidx.compose.ui.graphics.p_2.d;
                long errorRed = androidx.compose.ui.graphics.w_2.d(4289724448L);
                long contentColor = androidx.compose.ui.graphics.p_2.b;
                return new androidx.compose.material.r_2(
                        purple, darkPurple, teal, darkTeal, baseColor, baseColor, errorRed, baseColor,
                        contentColor, contentColor, contentColor, baseColor);
            case 19:
                {
                    f0.A_2 compositionLocal = androidx.compose.material.t_2.a;
                    // Ids 19, 22, 27 and 28 return fixed boxed constants: 1.0F for id 19 and
                    // Boolean.TRUE for the other three.
                    return 1.0F;
                }
            case 20:
                {
                    X0_2 compositionLocal = androidx.compose.material.C_2.a;
                    return androidx.compose.material.w_2.a;
                }
            case 21:
                // Id 21 and the default both build l1.f_2, with 0 here and 48 for every unlisted
                // id.
                return new l1.f_2(0);
            case 22:
                {
                    X0_2 compositionLocal = androidx.compose.material.F_2.a;
                    return Boolean.TRUE;
                }
            case 23:
                return new androidx.compose.material.U_2();
            case 24:
                return androidx.compose.material.j0_2.a;
            case 25:
                return new i0_2();
            case 26:
                // Id 26 reads forty-seven fields of e0.a and passes forty-eight arguments to c0.a:
                // color1 fills both the 1st and the 20th slots, and color35 sits in the 31st slot,
                // ahead of color30 to color34. The local numbering therefore does not follow
                // argument position, and any edit must keep the slots as written.
                long color1 = e0.a.z;
                long color2 = e0.a.j;
                long color3 = e0.a.A;
                long color4 = e0.a.k;
                long color5 = e0.a.e;
                long color6 = e0.a.E;
                long color7 = e0.a.n;
                long color8 = e0.a.F;
                long color9 = e0.a.o;
                long color10 = e0.a.R;
                long color11 = e0.a.t;
                long color12 = e0.a.S;
                long color13 = e0.a.u;
                long color14 = e0.a.a;
                long color15 = e0.a.g;
                long color16 = e0.a.I;
                long color17 = e0.a.r;
                long color18 = e0.a.Q;
                long color19 = e0.a.s;
                long color20 = e0.a.f;
                long color21 = e0.a.d;
                long color22 = e0.a.b;
                long color23 = e0.a.h;
                long color24 = e0.a.c;
                long color25 = e0.a.i;
                long color26 = e0.a.x;
                long color27 = e0.a.y;
                long color28 = e0.a.D;
                long color29 = e0.a.J;
                long color30 = e0.a.K;
                long color31 = e0.a.L;
                long color32 = e0.a.M;
                long color33 = e0.a.N;
                long color34 = e0.a.O;
                long color35 = e0.a.P;
                long color36 = e0.a.B;
                long color37 = e0.a.C;
                long color38 = e0.a.l;
                long color39 = e0.a.m;
                long color40 = e0.a.G;
                long color41 = e0.a.H;
                long color42 = e0.a.p;
                long color43 = e0.a.q;
                long color44 = e0.a.T;
                long color45 = e0.a.U;
                long color46 = e0.a.v;
                long color47 = e0.a.w;
                return new c0.a(
                        color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11,
                        color12, color13, color14, color15, color16, color17, color18, color19, color1, color20,
                        color21, color22, color23, color24, color25, color26, color27, color28, color29, color35,
                        color30, color31, color32, color33, color34, color36, color37, color38, color39, color40,
                        color41, color42, color43, color44, color45, color46, color47);
            case 27:
                {
                    X0_2 compositionLocal = c0.b_2.a;
                    return Boolean.TRUE;
                }
            case 28:
                {
                    M0.o_2 modifierLocal = c0.m_2.a;
                    return Boolean.TRUE;
                }
            default:
                return new l1.f_2(48);
        }
    }
}
