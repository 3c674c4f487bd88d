package errors

import app.error.ErrorCodeNative

/**
 * Message texts of the source errors (MediaSourceHandler). No file gives the texts, so a message
 * reads as its code's name (as network.error.ErrorFactory does) followed by the details. The
 * player's error factory (network.error.ErrorFactory, which the player graph hands the source
 * handler) is one.
 */
open class ErrorMessages {
    @JvmField
    val formatter = Formatter()

    class Formatter {
        fun format(code: ErrorCodeNative, args: Array<String>): String =
            if (args.isEmpty()) code.name else code.name + ": " + args.joinToString(", ")
    }
}
