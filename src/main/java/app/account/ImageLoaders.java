package app.account;

import f0.X0_2;

public abstract class ImageLoaders {
    public final static X0_2 LOADER;
    static {
        // Built once, when the class loads; every user shares this LOADER.
        ServiceFactory serviceFactory = new ServiceFactory(18);
        X0_2 x0_2 = new X0_2(serviceFactory);
        LOADER = x0_2;
    }
}
