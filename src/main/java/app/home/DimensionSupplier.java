/*
 * Function0 that returns density times a fixed factor chosen by kind, boxed as a Float.
 */
package app.home;

public final class DimensionSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.ui.unit.Density resources;

    public DimensionSupplier(androidx.compose.ui.unit.Density resources, int kind){
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final Object invoke() {
        // With density 2.0, kind 0 gives 400.0 and kind 4 gives 130.0. Kinds 2 and 3 share the
        // factor 300, and any kind outside 0 to 5 uses 342.
        switch (kind){
            case 0:
                return resources.getDensity() * 200;
            case 1:
                return resources.getDensity() * 0;
            case 2:
                return resources.getDensity() * 300;
            case 3:
                return resources.getDensity() * 300;
            case 4:
                return resources.getDensity() * 65;
            case 5:
                return resources.getDensity() * 141;
            default:
                return resources.getDensity() * 342;
        }
    }
}
