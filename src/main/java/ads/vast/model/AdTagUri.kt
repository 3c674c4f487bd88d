/*
 * Pairs an ad tag URI with the template type that handles it.
 */
package ads.vast.model

data class AdTagUri(val templateType: HandlerBase, val uri: String)
