/*
 * Alternate display fields for a page item, all optional and null by default. Only trailer is a
 * var, so it can be reassigned after construction.
 */
package app.model2

data class PageItemImmersiveData(val logo: Image? = null,
                                 val backgroundImage: Image? = null,
                                 val description: String? = null,
                                 val tags: PageTags? = null,
                                 val publicationInfos: InfoDate? = null,
                                 val broadcastInfos: InfoDate? = null,
                                 var trailer: String? = null) {
}
