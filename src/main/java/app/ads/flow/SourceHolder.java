/*
 * Wraps one SettingsHolder; the constructor rejects null with NullPointerException.
 */
package app.ads.flow;

import player.buffer.SettingsHolder;

import java.util.Objects;

/** Holds a {@link SettingsHolder}. */
public final class SourceHolder {
    public final SettingsHolder value;
    public SourceHolder(SettingsHolder value) {
        this.value = Objects.requireNonNull(value);
    }
}
