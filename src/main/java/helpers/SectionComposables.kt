package helpers

import media.model.Identifiable
import source.config.SourceConfig

/**
 * The label helper that BaseTrackSource calls (R8 merged it into a class of this name with other
 * helpers that no file holds).
 */
object SectionComposables {
    /**
     * The label a quality of the active source is listed with. The source's labeling config
     * carries no labels (media.model.LabelingConfig has no members, as app/selection/TrackPublishing
     * reads it), so it is the quality's own label, with or without a source.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolveLanguage(config: SourceConfig?, item: Identifiable): String? = item.label
}
