package ads.model2

import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Represents an internal ad item with configurable playback and interaction properties.
 *
 * @property sources List of ad sources.
 * @property position Position of the ad within the timeline.
 * @property replaceContentDuration Duration of content replaced by the ad.
 * @property preloadPolicy Policy for preloading the ad.
 * @property discardAfterPlayback Whether to discard the ad after playback.
 * @property playOnSeekedOver Whether to play the ad when seeked over.
 * @property skipPolicy Policy for skipping the ad.
 * @property playoutLimit Optional playout limit for the ad.
 * @property id Unique identifier for the ad item.
 */
data class InternalAdItem(
    @JvmField
    val sources: List<*>,
    @JvmField
    val position: String,
    val replaceContentDuration: PositionProvider = FixedPosition(0.0.toDuration(DurationUnit.SECONDS)),
    val preloadPolicy: TimelinePosition = Offset(0.0),
    @JvmField
    val discardAfterPlayback: Boolean = true,
    val playOnSeekedOver: Boolean = true,
    val skipPolicy: SkipPolicy? = null,
    val playoutLimit: Double? = null,
    val id: String = UUID.randomUUID().toString(),
)
