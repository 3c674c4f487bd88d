package media.config;

public abstract class PlayerDefaults {

    /**
     * Shared config with every setting at its default.
     */
    public static final PlayerConfig defaultConfig = new PlayerConfig();
}
