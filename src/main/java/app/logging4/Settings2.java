package app.logging4;

public interface Settings2 {

    /**
     * An interface constant: every implementer shares this same instance.
     */
    Defaults defaults = Defaults.INSTANCE;
}
