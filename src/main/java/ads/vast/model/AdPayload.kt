package ads.vast.model

import kotlin.time.Duration

/** The `timeOffset` of a VMAP ad break. */
sealed interface AdPayload

/** `start`: before the content. */
data object Start : AdPayload

/** `end`: after the content. */
data object End : AdPayload

/** `HH:MM:SS[.mmm]`: at this time of the content. */
data class Seconds(val duration: Duration) : AdPayload

/** `n%`: at this share (0..1) of the content's duration. */
data class Percent(val value: Double) : AdPayload

/** `#n`: at the n-th ad opportunity of the content. */
data class ExplicitTime(val position: Int) : AdPayload
