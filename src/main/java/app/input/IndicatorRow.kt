package app.input

import androidx.compose.foundation.layout.X_2
import androidx.compose.foundation.layout.Z_2
import f0.m0_2
import f0.r0_2

class IndicatorRow {
    companion object {
        @JvmField
        val instance = IndicatorRow()
    }

    fun renderIndicators(
        amount: Int,
        selected: Int,
        modifier: s0.p_2,
        spacing: Float,
        content: n0.b_2,
        composer: f0.r_2,
        changed: Int,
        defaults: Int,
    ) {
        var spacingValue = spacing
        composer.c0(206242366)
        // Each parameter contributes its high bit when the composer check returns true, and its
        // low bit when it returns false.
        var dirty = (if (composer.d(amount)) 4 else 2) or changed or
            (if (composer.d(selected)) 32 else 16) or (if (composer.f(modifier)) 256 else 128)
        val spacingDefault = defaults and 8
        if (spacingDefault != 0) {
            // A defaulted spacing sets both bits of 0xc00.
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.c(spacingValue)) 2048 else 1024)
        }
        val contentDefault = defaults and 0x10
        var indicator: n0.b_2
        if (contentDefault != 0) {
            dirty = dirty or 0x6000
            indicator = content
        } else if ((changed and 0x6000) == 0) {
            indicator = content
            dirty = dirty or (if (composer.h(content)) 16384 else 8192)
        } else {
            indicator = content
        }
        // With every check false, dirty holds 2+16+128+1024+8192 = 9362, the value that allows the
        // U() path.
        if ((dirty and 0x2493) != 9362 || !composer.D()) {
            if (spacingDefault != 0) {
                // Defaults are resolved only on the drawing path, before they are used.
                spacingValue = 8f
            }
            if (contentDefault != 0) {
                indicator = DefaultIndicator.content
            }
            val rowPolicy: Z_2 = X_2.a(androidx.compose.foundation.layout.l_2.g(spacingValue), s0.c_2.k, composer, 48)
            val hashCode = composer.T.hashCode()
            val localMap: m0_2 = composer.l()
            val materialized = s0.a.c(composer, modifier)
            val factory = O0.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, rowPolicy, O0.g_2.e)
            f0.b_2.w(composer, localMap, O0.g_2.d)
            val setHash = O0.g_2.f
            if (composer.S || composer.O() != hashCode) {
                q0.u_2.t(hashCode, composer, hashCode, setHash)
            }
            f0.b_2.w(composer, materialized, O0.g_2.c)
            composer.a0(796415324)
            // One indicator per index, and only index == selected is highlighted. If amount is
            // zero or less, none is drawn; if selected is out of range, none is highlighted.
            for (index in 0 until amount) {
                // Shifts content's 0x6000 bits down to 0x30, inside the 0x70 mask.
                indicator.d(index == selected, composer, (dirty shr 9) and 0x70)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        val scope: r0_2? = composer.t()
        if (scope != null) {
            // The restart captures the resolved spacing and indicator with the original changed
            // and defaults.
            scope.d = IndicatorRowRestart(this, amount, selected, modifier, spacingValue, indicator, changed, defaults)
        }
    }
}
