/*
 * Descriptive labels for a page item, mostly strings. Nature, genre, shop url and alt, production
 * year and broadcast date are required.
 */
package app.model2

data class PageTags(
    val nature: String,
    val genre: String,
    val seasonEpisode: String?,
    val seasonsNumbers: String?,
    val csaRating: String?,
    val duration: String?,
    val shopUrl: String,
    val shopAlt: String,
    val productionYear: String,
    val languages: List<String>?,
    val deaf: String?,
    val audioDescription: String?,
    val broadcastDate : String,
        val availability: ItemAvailability?
)
