/*
 * Pairs custom ad data text with the template type that handles it.
 */
package ads.vast.model

data class CustomAdData(val templateType: HandlerBase, val data: String)
