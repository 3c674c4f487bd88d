package app.metadata2

import alsania.SourceBundle
import app.media2.SegmentScheduler

/**
 * The source's metadata segment scheduler under the name PlayerMetadataTracker reads it by
 * (`session?.scheduler`): the bundle holds it as `metadataSchedule`.
 */
internal val SourceBundle.scheduler: SegmentScheduler
    get() = metadataSchedule
