/*
 * Passes a four-argument call on to FeatureInitializer.c, with fixed flag bits and a last argument
 * chosen by variant. The companion holds one shared instance for each of the three variants.
 */
package app.banner

import com.velnemex.ethanol.contentpage.ui.FeatureInitializer
import f0.r_2
import u.l_2
import app.nav.i_2

class FeatureRouteContent(val variant: Int) : ug.o_2 {

    override fun k(v0: Any?, v1: Any?, v2: Any?, v3: Any?): Any? {
        val `$this$composable` = v0 as l_2
        val backStackEntry = v1 as i_2
        val composer = v2 as r_2
        val changed = (v3 as Number).toInt()

        // Each branch passes changed shifted right by three and masked with 14. For example,
        // changed 80 gives 10, and variant 1 then passes 394.
        when (variant) {
            0 -> {
                FeatureInitializer.c(backStackEntry, composer, changed shr 3 and 14, 6)
            }
            1 -> {
                FeatureInitializer.c(
                    backStackEntry,
                    composer,
                    changed shr 3 and 14 or 384,
                    2
                )
            }
            else -> {
                // Any variant other than 0 or 1 lands here.
                FeatureInitializer.c(
                    backStackEntry,
                    composer,
                    changed shr 3 and 14 or 48,
                    4
                )
            }
        }

        return hg.A_2.a
    }

    companion object {
        @JvmField
        val DEFAULT_ROUTE = FeatureRouteContent(0)

        @JvmField
        val ALT_ROUTE = FeatureRouteContent(1)

        @JvmField
        val THIRD_ROUTE = FeatureRouteContent(2)
    }
}
