package ads.manager

import ads.model2.PositionProvider
import ads.player.AdsConfig
import kotlin.time.DurationUnit

/*
 * ImaAdsLoader and ImaEventHandler (Java) read Kotlin members that Java can't reach by the names they
 * use (an internal property, a Duration); these are those members under Java-callable names.
 */

/** AdsConfig.imaConfig (internal, so Java can't call its getter by name). */
internal val AdsConfig.imaSettings: InternalImaConfig
    get() = imaConfig

/** The break's replaced content duration in seconds, or null when it has none. */
fun PositionProvider.inSeconds(): Double? = position?.toDouble(DurationUnit.SECONDS)
