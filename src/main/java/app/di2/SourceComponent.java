package app.di2;

import alsania.SourceBundle;
import dagger.internal.Provider;

/**
 * The component of one attached source, which {@link SessionComponent2#openSession} opens for the
 * source's id, configuration and event emitter: the source registry takes the source's loaded
 * bundle from it.
 */
public interface SourceComponent {
    Provider<SourceBundle> getSourceLoaderProvider();
}
