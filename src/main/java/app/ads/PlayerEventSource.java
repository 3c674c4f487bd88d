/*
 * Declares no members of its own beyond those of AdBreakProvider.
 */
package app.ads;

import ads.model2.AdBreakProvider;

public interface PlayerEventSource extends AdBreakProvider {
}
