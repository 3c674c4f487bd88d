/*
 * Holds parsed OkHttp media types for PNG and JSON as static fields; toMediaTypeOrNull yields null
 * if parsing fails.
 */
package norlavo.net

import app.logging4.Settings2
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal class ResourceMimeTypes(val internalLogger: Settings2) {
    companion object {
        @JvmField
        val PNG_MIME_TYPE = "image/png".toMediaTypeOrNull()
        @JvmField
        val JSON_MIME_TYPE = "application/json".toMediaTypeOrNull()
    }
}
