package app.logging4;

/**
 * logger is created once, at class initialization, with a null argument.
 */
public final class Defaults {

    public static final Defaults INSTANCE = new Defaults();

    public static final wa.c_2 logger = new wa.c_2(null);
}
