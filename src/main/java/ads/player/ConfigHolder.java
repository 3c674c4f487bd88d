/*
 * Holds one AdListenerHolder, set in the constructor and never changed.
 */
package ads.player;

public final class ConfigHolder {
    public final AdListenerHolder config;

    public ConfigHolder(AdListenerHolder ad) {
        this.config = ad;
    }
}
