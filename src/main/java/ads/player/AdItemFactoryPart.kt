@file:JvmName("AdItemFactoryPart")

package ads.player

import ads.model2.InternalAdItem
import kotlin.time.DurationUnit

/**
 * The ad's replace-content duration in seconds; null when it has none. The Java callers
 * (AdBreakDetails, AdItemFactory) read the Kotlin Duration, which Java can't convert itself.
 */
fun replaceContentSeconds(item: InternalAdItem): Double? =
    item.replaceContentDuration.position?.toDouble(DurationUnit.SECONDS)
