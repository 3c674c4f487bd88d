/*
 * Holds one SourceResolver reference, stored without a null check.
 */
package player.buffer;

import alsania.SourceResolver;

public final class SettingsHolder {
    public final SourceResolver settings;

    public SettingsHolder(SourceResolver sourceResolver) {
        this.settings = sourceResolver;
    }
}
