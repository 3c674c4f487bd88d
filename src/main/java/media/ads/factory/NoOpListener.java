/*
 * An AdHolder that adds no members. ComponentSelector selector 1 returns one.
 */
package media.ads.factory;

import app.playback.config.AdHolder;

public final class NoOpListener implements AdHolder {
}
