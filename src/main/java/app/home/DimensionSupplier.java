package app.home;

public final class DimensionSupplier implements ug.a {
    public final int kind;
    public final l1.c_2 resources;

    public DimensionSupplier(l1.c_2 resources, int kind){
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final Object invoke() {
        // Kinds 2 and 3 give the same value. Any kind from 6 up, or any negative kind, gets 342.
        switch (kind){
            case 0:
                return resources.c0(200);
            case 1:
                return resources.c0(0);
            case 2:
                return resources.c0(300);
            case 3:
                return resources.c0(300);
            case 4:
                return resources.c0(65);
            case 5:
                return resources.c0(141);
            default:
                return resources.c0(342);
        }
    }
}
