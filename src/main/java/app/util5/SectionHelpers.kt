package app.util5

import app.model2.CardSize
import app.model2.Format
import app.model2.ListSection

/**
 * Section helpers the page view models call as AppHelpers.x(section).
 */
object AppHelpers {
    /** A banner-size, landscape section with a background image. */
    fun isLandscapeBanner(section: ListSection): Boolean =
        section.cardSize == CardSize.BANNER && section.format == Format.LANDSCAPE &&
            section.backgroundImage != null
}
