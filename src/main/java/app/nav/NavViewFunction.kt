/*
 * Bundles several single-argument callbacks into one Function1 selected by kind, and casts arg to
 * whatever type each branch expects. The branches look up a NavController stored on a view, set a
 * flag on an options builder, build values from creation extras or pairs, and read or walk a back
 * stack entry. Only some branches return a meaningful value; the rest return Unit or null.
 */
package app.nav

import android.view.View
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.velnemex.ethanol.tv.R
import j2.CreationExtras
import java.lang.ref.WeakReference

class NavViewFunction(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // The controller is stored on the view either directly or behind a weak reference.
                val view = arg as View
                var controller: NavController? = null
                // A missing tag, a tag of any other type, or a weak reference that has been
                // cleared all produce null.
                val tag: Any? = view.getTag(R.id.nav_controller_view_tag)
                if (tag is WeakReference<*>) {
                    controller = tag.get() as NavController?
                } else if (tag is NavController) {
                    controller = tag
                }
                controller
            }

            1 -> {
                (arg as NavOptionsBuilder).b = true
                Unit
            }

            2 -> {
                x3.a((arg as CreationExtras).createSavedStateHandle())
            }

            3 -> {
                (arg as NavBackStackEntry).f
            }

            4 -> {
                val destination = ((arg as u.p_2).c() as NavBackStackEntry).destination as ComposeNavigator.Destination
                // Walks the destination's hierarchy; neither destination kind yields a value.
                for (node in fh.i_2.v(destination)) {
                    if (node is ComposeNavigator.Destination) {
                        continue
                    }
                    if (node is x3.f_2) {
                    }
                }
                null
            }

            5 -> {
                FragmentNavigator.d(arg as Pair<*, *>)
            }

            6 -> {
                FragmentNavigator.i(arg as CreationExtras)
            }

            7 -> {
                G.b_2(eb.d_2.F(G.t_2.b))
            }

            else -> {
                // The value 0 is always passed, whatever arg holds.
                V0.u_2.d(arg as V0.k_2, 0)
                Unit
            }
        }
    }
}
