/*
 * Two optional maps of page integration data; only mediarithmics allows null values.
 */
package app.model2

data class PageIntegrationItem(val mediarithmics: Map<String, Any?>?, val imagino: Map<String, Any>?) {
}
