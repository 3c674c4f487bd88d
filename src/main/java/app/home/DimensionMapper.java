/*
 * Function1 that uses its Integer argument only to unbox it and returns screen density times 100,
 * rounded to a boxed int.
 */
package app.home;

import kotlin.jvm.functions.Function1;

public final class DimensionMapper implements Function1 {
    public final int kind;
    public final androidx.compose.ui.unit.Density resources;

    public DimensionMapper(androidx.compose.ui.unit.Density resources, int kind){
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        switch (kind){
            case 0:
                // Either branch gives round(density × 100): density 2.75 yields 275, and density
                // 1.333 yields 133.
                return Math.round(resources.getDensity() * 100);
            default:
                return Math.round(resources.getDensity() * 100);
        }
    }
}
