/*
 * Recomposition lambda that redraws BannerComposables.ImmersiveBanner with the captured alpha
 * state, active flag and radius. The composer's own changed argument is unboxed but not used. A
 * fixed value of 7 goes through RecomposeScopeImplKt.updateChangedFlags instead.
 */
package app.banner;

import app.ui.banner.BannerComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimatedIndicator implements Function2 {

    public final State alpha;
    public final boolean active;
    public final float radius;

    /**
     * The flags argument is not stored, so only alpha, active and radius reach invoke.
     */
    public AnimatedIndicator(State alpha, boolean active, float radius, int flags) {
        this.alpha = alpha;
        this.active = active;
        this.radius = radius;
    }

    @Override
    public final Object invoke(Object composer, Object arg1) {
        Composer c;
        int changed;
        boolean active;
        float radius;

        c = (Composer) composer;
        ((Integer) arg1).intValue();

        changed = RecomposeScopeImplKt.updateChangedFlags(7);
        active = this.active;
        radius = this.radius;

        BannerComposables.ImmersiveBanner(alpha, active, radius, c, changed);
        return Unit.INSTANCE;
    }
}
