/*
 * Fetches the tag's XML through the ad client, with vastLoadTimeout read as seconds for the time
 * limit.
 */
package app.ads

import ads.model2.AdTag
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun resolveTag(resolveTag: ResolveTag, tag: AdTag): Any =
    resolveTag.adClient.fetchTagXmlWithTimeout(
        tag.tagUrl,
        tag.vastLoadTimeout.toDuration(DurationUnit.SECONDS)
    )
