/*
 * Exposes the source registry, the playback components and a fresh session subcomponent to
 * callers.
 */
package app.di2;

import alsania.PlaybackComponents;
import alsania.SourceRegistry;

public interface ServiceComponent {
    SourceRegistry getStore();

    SessionComponent2 getSubcomponent();

    PlaybackComponents getRouter();
}
