/*
 * One settings entry with a required id and SectionItemType; every other field, including the
 * PageCta list, HTML text and QR URL, may be null.
 */
package app.model2

import java.util.ArrayList

data class SettingsSectionItem(
    val id: String,
    val type: SectionItemType,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val cta: ArrayList<PageCta>?,
    val htmlText: String?,
    val qrUrl: String?
)
