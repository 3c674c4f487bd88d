/*
 * An AdHolder that adds no members. ComponentsProvider kind 0 returns one.
 */
package media.ads.factory;

import app.playback.config.AdHolder;

public final class NoOpReporter implements AdHolder {
}
