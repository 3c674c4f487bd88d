/*
 * Implements AdHandler.parse by branching on the kind fixed at construction. Kind 1 reads data as
 * a String and parses an error signal. Any other kind reads data as UTF-8 bytes and parses view
 * event meta. Parse failures are logged to internalLogger and returned as null, not thrown.
 */
package app.clock

import app.events.parseViewEventMeta
import app.batch.AdHandler
import app.parsing.parseErrorSignal
import com.datadog.android.api.InternalLogger
import com.google.gson.JsonParseException

internal class ModelParser(
    private val internalLogger: InternalLogger,
    private val kind: Int
) : AdHandler {

    override fun parse(data: Any): Any? = when (kind) {
        // kind 1 — error signal
        1 -> {
            // A non-String value throws ClassCastException here, before the try, so nothing below
            // catches it.
            val rawData = data as String
            try {
                // Both catch blocks log the same message with the raw input and return null, which
                // reaches the caller as the parse result.
                parseErrorSignal(rawData)
            } catch (e: JsonParseException) {
                internalLogger.log(
                    InternalLogger.Level.ERROR,
                    listOf(
                        InternalLogger.Target.MAINTAINER,
                        InternalLogger.Target.TELEMETRY
                    ),
                    messageBuilder = { "Failed to parse attribute $rawData" },
                    throwable = e
                )
                null
            } catch (e: IllegalStateException) {
                internalLogger.log(
                    InternalLogger.Level.ERROR,
                    listOf(
                        InternalLogger.Target.MAINTAINER,
                        InternalLogger.Target.TELEMETRY
                    ),
                    messageBuilder = { "Failed to parse attribute $rawData" },
                    throwable = e
                )
                null
            }
        }

        // any other kind — view event meta as raw bytes
        else -> {
            // The same cast rule applies: a value that is not a ByteArray throws here.
            val bytes = data as ByteArray
            // An empty array returns null without logging anything.
            if (bytes.isEmpty()) {
                null
            } else {
                try {
                    parseViewEventMeta(String(bytes, Charsets.UTF_8), internalLogger)
                } catch (e: JsonParseException) {
                    // Only JsonParseException is caught on this path, and it is logged to the USER
                    // target. An IllegalStateException from parseViewEventMeta passes to the
                    // caller.
                    internalLogger.log(
                        InternalLogger.Level.ERROR,
                        InternalLogger.Target.USER,
                        messageBuilder = { "Unable to deserialize the view event meta" },
                        throwable = e
                    )
                    null
                }
            }
        }
    }
}
