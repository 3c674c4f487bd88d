/*
 * Acts as a two-argument function whose branch is fixed by kind: kinds 0 to 28 each have their own
 * branch, and any other kind maps a list in the last branch. Each branch casts both arguments to
 * the types it expects, so a caller must pass the pair that matches the kind, or a
 * ClassCastException follows. Some branches combine an accumulator with an lg.g_2 element, two
 * register navigation routes, and many take a p0.b_2 scope and save a value's fields through
 * Y0.C_2.a.
 */
package app.home

import H.a0_2
import Nh.s0_2
import Y0.L_2
import android.net.Uri
import app.search.SearchScreens
import app.settings.SettingsScreens
import app.util5.N_2
import java.util.ArrayList

class DispatchFunction(
    val kind: Int,
    unused: Byte,
) : Function2<Any?, Any?, Any?> {
    // This constructor always builds the first variant, whatever is passed.
    constructor(ignoredKind: Int) : this(0, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // The Int argument must be present, but it does not change what is passed to
                // wg.a.e.
                val composer = p1 as f0.r_2
                p2 as Int
                wg.a.e(f0.b_2.z(1), composer)
                Unit
            }
            1 -> {
                p1 as p0.b_2
                val pager = p2 as F.z_2
                // Passes the two values read from the pager's e.b and e.c to fi.p_2.y; branch 3
                // does the same with a grid's d.b and d.c.
                fi.p_2.y(pager.e.b.e(), pager.e.c.e())
            }
            2 -> {
                p1 as G.t_2
                p2 as Int
                val span = eb.d_2.F(1)
                G.b_2(span)
            }
            3 -> {
                p1 as p0.b_2
                val grid = p2 as G.y_2
                fi.p_2.y(grid.d.b.e(), grid.d.c.e())
            }
            4 -> {
                p1 as p0.b_2
                val map = (p2 as a0_2).c()
                // An empty map is returned as null, so a caller gets either null or a non-empty
                // map.
                if (map.isEmpty()) null else map
            }
            5 -> {
                val builder = p1 as v3.u_2
                p2 as Uri
                // Builds an argument named endpoint with type app.nav.G_2.o and registers the
                // search route with SearchScreens.content on the builder; branch 9 differs only in
                // its route and content.
                val argumentBuilder = rb.g_2(10)
                val type = app.nav.G_2.o
                val navArgument = argumentBuilder.a_6 as C5.s_2
                navArgument.c = type
                val argument = navArgument.b()
                N_2.l(builder, "recherche?endpoint={endpoint}", fi.p_2.x(v3.f_2("endpoint", argument)), SearchScreens.content, 252)
                Unit
            }
            6 -> {
                val flag = p1 as Boolean
                p2 as lg.g_2
                flag
            }
            // Branches 7 and 8 run the same code.
            7 -> (p1 as lg.i_2).F(p2 as lg.g_2)
            8 -> (p1 as lg.i_2).F(p2 as lg.g_2)
            9 -> {
                val builder = p1 as v3.u_2
                p2 as Uri
                val argumentBuilder = rb.g_2(10)
                val type = app.nav.G_2.o
                val navArgument = argumentBuilder.a_6 as C5.s_2
                navArgument.c = type
                val argument = navArgument.b()
                N_2.l(builder, "reglages?endpoint={endpoint}", fi.p_2.x(v3.f_2("endpoint", argument)), SettingsScreens.content, 252)
                Unit
            }
            // Uses ==, so equals decides, and two nulls compare equal.
            10 -> p1 == p2
            11 -> {
                val count = p1 as Int
                p2 as lg.g_2
                // Counts elements: each call adds one, so folding three elements from 0 gives 3.
                count + 1
            }
            12 -> {
                val element = p2 as lg.g_2
                // Only s0_2 elements change the result: with p1 = 0 the element itself is
                // returned, with p1 = 2 the result is 3, and a non-Int p1 counts as 1, giving 2;
                // any other element returns p1 unchanged.
                var result = p1
                if (element is s0_2) {
                    val count = p1 as? Int ?: 1
                    result = if (count == 0) element else count + 1
                }
                result
            }
            13 -> {
                var found = p1 as s0_2?
                val element = p2 as lg.g_2
                // Keeps the first s0_2 seen; once found is non-null, later elements are ignored.
                if (found == null) {
                    found = element as? s0_2
                }
                found
            }
            14 -> {
                val state = p1 as Sh.t_2
                p2 as lg.g_2
                state
            }
            15 -> {
                val clazz = p1 as Bg.d_2
                val types = p2 as List<*>
                // The !! throws a NullPointerException if lg.f_2.I returns null; branch 16 repeats
                // this, passing 1 instead of 0 to Xh.i_2 and wrapping a non-null result with
                // Ie.a.E.
                val serializers = lg.f_2.I(ei.f_2.a, types, true)!!
                lg.f_2.D(clazz, serializers, Xh.i_2(0, types))
            }
            16 -> {
                val clazz = p1 as Bg.d_2
                val types = p2 as List<*>
                val serializers = lg.f_2.I(ei.f_2.a, types, true)!!
                val serializer = lg.f_2.D(clazz, serializers, Xh.i_2(1, types))
                if (serializer != null) Ie.a.E(serializer) else null
            }
            17 -> {
                val scope = p1 as p0.b_2
                val annotated = p2 as Y0.f_2
                val saver: i4.r_2 = Y0.C_2.a
                fi.p_2.d(annotated.b, Y0.C_2.a(annotated.a_6, saver, scope))
            }
            18 -> {
                p1 as p0.b_2
                (p2 as j1.l_2).a_6
            }
            19 -> {
                p1 as p0.b_2
                val geometry = p2 as j1.p_2
                fi.p_2.d(geometry.a, geometry.b)
            }
            20 -> {
                val scope = p1 as p0.b_2
                val indent = p2 as j1.q
                val saver = Y0.C_2.q
                fi.p_2.d(
                    Y0.C_2.a(l1.o_2(indent.a), saver, scope),
                    Y0.C_2.a(l1.o_2(indent.b), saver, scope),
                )
            }
            21 -> {
                p1 as p0.b_2
                (p2 as c1.t_2).a_6
            }
            22 -> {
                val scope = p1 as p0.b_2
                val style = p2 as Y0.m_2
                fi.p_2.d(style.a, Y0.C_2.a(style.b, Y0.C_2.i, scope))
            }
            23 -> {
                p1 as p0.b_2
                (p2 as j1.a).a
            }
            24 -> {
                val scope = p1 as p0.b_2
                val list = p2 as List<*>
                // Maps each element through Y0.C_2.a with Y0.C_2.b, keeping order and size; an
                // empty list gives an empty ArrayList.
                val result = ArrayList<Any?>(list.size)
                val size = list.size
                for (i in 0 until size) {
                    result.add(Y0.C_2.a(list[i] as Y0.d_2, Y0.C_2.b, scope))
                }
                result
            }
            25 -> {
                p1 as p0.b_2
                // For example, a packed value of (3 shl 32) or 7 yields start 3 and end 7.
                val range = p2 as L_2
                // Start and end are packed into one long.
                fi.p_2.d((range.a shr 32).toInt(), (0xffffffffL and range.a).toInt())
            }
            26 -> {
                val scope = p1 as p0.b_2
                val shadow = p2 as androidx.compose.ui.graphics.N_2
                fi.p_2.d(
                    Y0.C_2.a(androidx.compose.ui.graphics.p_2(shadow.a), Y0.C_2.p, scope),
                    Y0.C_2.a(x0.b_2(shadow.b), Y0.C_2.r, scope),
                    shadow.c,
                )
            }
            27 -> {
                p1 as p0.b_2
                val unit = p2 as l1.o_2?
                val unspecified = l1.o_2.c
                // Returns false when unit equals l1.o_2.c; otherwise its packed value a is split
                // through l1.o_2.c and l1.o_2.b.
                if (unit != null && l1.o_2.a(unit.a, unspecified)) {
                    false
                } else {
                    fi.p_2.d(l1.o_2.c(unit!!.a), l1.p_2(l1.o_2.b(unit.a)))
                }
            }
            28 -> {
                p1 as p0.b_2
                val offset = p2 as x0.b_2?
                // 9205357640488583168L is the packed "unspecified" offset.
                if (offset != null && x0.b_2.b(offset.a, 9205357640488583168L)) {
                    false
                } else {
                    fi.p_2.d(
                        Float.fromBits((offset!!.a shr 32).toInt()),
                        Float.fromBits((0xffffffffL and offset.a).toInt()),
                    )
                }
            }
            else -> {
                // Any kind above 28 or below 0 lands here and maps every entry of the f1.b_2 list
                // through Y0.C_2.a with Y0.C_2.t.
                val scope = p1 as p0.b_2
                val entries = (p2 as f1.b_2).a
                val result = ArrayList<Any?>(entries.size)
                val size = entries.size
                for (i in 0 until size) {
                    result.add(Y0.C_2.a(entries[i] as f1.a, Y0.C_2.t, scope))
                }
                result
            }
        }
    }
}
