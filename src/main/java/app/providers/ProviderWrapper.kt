package app.providers

import dagger.internal.Provider

/**
 * A kind and a provider, as the playlist component (app/di2/ComponentImpl) hands the cast config
 * holder (app.cast.EventSourceHolder) its kind-10 wrapper of the EmptyMarker provider; the cast
 * media loader reads the marker back through [value].
 */
class ProviderWrapper(@JvmField val kind: Int, @JvmField val value: Provider<*>)
