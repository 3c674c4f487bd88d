/*
 * Bundles an optional image, an optional Uri endpoint, a required Format and optional PageCta
 * entries.
 */
package app.model2

import android.net.Uri

data class SeeMore(
    val id: String,
    val backgroundImage: Image?,
    val endPoint: Uri?,
    val format: Format,
    val cta: List<PageCta>?
)
