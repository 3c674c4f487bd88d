package app.home;

import kotlin.jvm.functions.Function1;

public final class DimensionMapper implements Function1 {
    public final int kind;
    public final l1.c_2 resources;

    public DimensionMapper(l1.c_2 resources, int kind){
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        switch (kind){
            case 0:
                return resources.r0(100);
            default:
                return resources.r0(100);
        }
    }
}
