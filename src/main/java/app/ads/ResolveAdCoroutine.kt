/*
 * Suspends until the source's loader finishes and returns its result.
 */
package app.ads

import media.ads.vmap.AdSource

suspend fun resolveAd(adSource: AdSource) = adSource.loader.load()
