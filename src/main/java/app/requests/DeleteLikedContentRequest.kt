package app.requests

/**
 * Holds the like-delete URL that ItemCountFetcher passes to loadContentCount.
 */
class DeleteLikedContentRequest(val contentId: String)
