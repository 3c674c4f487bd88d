package app.requests

/**
 * Holds the favourite-add URL that ArticleFetcher passes to loadInteractions.
 */
class AddFavoriteRequest(val id: String)
