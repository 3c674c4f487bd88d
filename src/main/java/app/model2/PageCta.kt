package app.model2

import android.net.Uri

/**
 * Represents a Cta on a page.
 */
data class PageCta(
    val id: String,
    val type: String,
    val text: String?,
    val endpoint: Uri?,
        val authLocked: Boolean
){

    companion object {

        /**
         * Creates a copy of the provided [cta] object but change the [PageCta.type] value to [newType].
         */
        internal fun withType(cta: PageCta, newType: String): PageCta {
            // Every field except type carries over, so this equals cta.copy(type = newType).
            return with(cta) {
                PageCta(
                    id,
                    newType,
                    text,
                    endpoint,
                        authLocked
                )
            }
        }
    }
}
