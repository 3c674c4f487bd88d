package media.config;

public abstract class PlayerDefaults {

    /**
     * Shared default with all seven object arguments null and 4095, the low twelve bits set.
     */
    public static final PlayerConfig defaultConfig = new PlayerConfig(null, null, null, null, null, null, null, 4095);
}
