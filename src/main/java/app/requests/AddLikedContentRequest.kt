package app.requests

/**
 * Holds the like-add URL that ProgramFetcher passes to loadLikes.
 */
class AddLikedContentRequest(val contentId: String)
