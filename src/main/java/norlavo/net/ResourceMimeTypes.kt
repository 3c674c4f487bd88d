package norlavo.net

import app.logging4.Settings2
import app.util5.PlayerUtils

internal class ResourceMimeTypes(val internalLogger: Settings2) {
    /**
     * These are parsed once, when the companion initialises, and shared by all instances.
     */
    companion object {
        @JvmField
        val PNG_MIME_TYPE = PlayerUtils.parseMimeTypeOrNull("image/png")
        @JvmField
        val JSON_MIME_TYPE = PlayerUtils.parseMimeTypeOrNull("application/json")
    }
}
