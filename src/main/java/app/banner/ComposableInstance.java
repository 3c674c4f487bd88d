/*
 * Draws one indicator element whose width and color follow a selected flag. d unboxes the flag and
 * the composer and completes the changed bits. It then either skips, or builds a modifier from a
 * width state and the selected or unselected indicator color of the local config and lays it out.
 */
package app.banner;

import androidx.compose.foundation.layout.b0_2;
import app.carousel2.IconResources;
import androidx.compose.runtime.State;
import kotlin.Unit;
import ug.n_2;

public final class ComposableInstance implements n_2 {

    public static final ComposableInstance instance = new ComposableInstance();

    @Override
    public final Object d(Object arg1, Object composer, Object changed) {
        f0.r_2 c;
        int changedBits;
        boolean selected;
        long primaryColor;
        long secondaryColor;
        State widthState;
        s0.p_2 modifier;

        selected = ((Boolean) arg1).booleanValue();
        c = (f0.r_2) composer;

        changedBits = ((Number) changed).intValue();
        // When neither bit in mask 0x6 is set, the flag's check fills them: 4 if c.g reports true,
        // otherwise 2.
        if ((changedBits & 0x6) == 0) {
            changedBits |= (c.g(selected) ? 4 : 2);
        }

        // Masking with 0x13 and comparing to 18 needs bits 16 and 2 set and bit 1 clear. For
        // example, 18 skips when c.D() is true, while 4 always draws.
        if ((changedBits & 0x13) == 18 && c.D()) {
            c.U();
        } else {
            primaryColor = IconResources.getLocalConfig(c).selectedIndicatorColor;
            secondaryColor = IconResources.getLocalConfig(c).unselectedIndicatorColor;

            widthState = v.g_2.a(
                    (selected ? 0x10 : 5),
                    c
            );
            modifier = androidx.compose.foundation.x_2.f(
                    b0_2.c(
                            b0_2.k(s0.n_2.a, ((l1.f_2) widthState.getValue()).a),
                            5
                    ),
                    (selected ? primaryColor : secondaryColor),
                    K.f_2.a
            );

            androidx.compose.foundation.layout.o_2.a(modifier, c, 0);
        }
        return Unit.INSTANCE;
    }
}
