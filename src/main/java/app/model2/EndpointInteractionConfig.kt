/*
 * Holds ten required strings, one for each interaction kind, such as click, start, end, share,
 * like, favorite and list deletion.
 */
package app.model2

data class EndpointInteractionConfig(
    val moreInfos: String,
    val click: String,
    val start: String,
    val share: String,
    val end: String,
    val deleteContinueWatching: String,
    val deleteMyList: String,
    val continueWatching: String,
    val favorite: String,
    val like: String
)
