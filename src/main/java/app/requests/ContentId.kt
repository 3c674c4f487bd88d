/*
 * Holds a content id, which ContentProgressFetcher reads.
 */
package app.requests

class ContentId(val contentId: String) {
}
