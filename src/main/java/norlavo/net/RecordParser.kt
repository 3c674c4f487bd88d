/*
 * Decodes telemetry records and their envelopes from JSON, choosing the step by the kind passed at
 * construction. Kind 0 turns UTF-8 bytes into a record, kind 1 splits a payload into its view
 * context and records array, kind 2 decodes an already parsed element, and any other kind pairs a
 * payload with its decoded timestamp. Malformed input in kinds 0 and 1 is reported to the storage
 * context's internal logger and yields null instead of throwing, so callers can drop the item.
 */
package norlavo.net

import app.core.RecordDecoder
import app.logging4.LogSource
import app.storage.StorageContext
import app.utils.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import error.message.RumErrorContext
import parsing.CallArguments
import records.ElementErrorMessage

internal class RecordParser(val sdkContext: StorageContext,val  kind : Int) : (Any?) -> Any? {

    /**
     * The argument must have the type its kind expects, ByteArray, JsonObject, JsonElement or
     * JsonObject; a value of another type makes the cast throw.
     */
    override operator fun invoke(o : Any?): Any? {
        return when( kind){
            0 -> {
                val data = o as ByteArray
                val source = LogSource.TELEMETRY
                // Parse errors and illegal-state errors from decoding are each reported with their
                // own message and map the record to null.
                val record = try {
                    val json = String(data, Charsets.UTF_8)
                    val jsonObject = CallArguments.parseJson(json)
                    RecordDecoder.parseRecord(jsonObject, sdkContext.internalLogger)
                } catch (e: JsonParseException) {
                    AppUtils.reportWithDefaults(
                        sdkContext.internalLogger,
                        5,
                        source,
                        BatchMapperErrorMessage.deserializeFailure,
                        e
                    )
                    null
                } catch (e: IllegalStateException) {
                    AppUtils.reportWithDefaults(
                        sdkContext.internalLogger,
                        5,
                        source,
                        BatchMapperErrorMessage.deserializeFailureAlt,
                        e
                    )
                    null
                }
                record
            }
            1 -> {
                val payload = o as JsonObject

                val source = LogSource.TELEMETRY

                val recordsElement = payload.get("records")
                // A records entry that exists but is not an array is reported and treated as
                // absent; a missing entry is treated as absent without a report.
                val loggerContext: JsonArray? = if (recordsElement != null) {
                    if (recordsElement is JsonArray) {
                        recordsElement.asJsonArray
                    } else {
                        AppUtils.reportWithDefaults(
                            sdkContext.internalLogger,
                            5,
                            source,
                            ElementErrorMessage(recordsElement, 0)
                        )
                        null
                    }
                } else {
                    null
                }


                val applicationId: String? = payload.get("application_id")?.asString
                val sessionId: String? = payload.get("session_id")?.asString
                val viewId: String? = payload.get("view_id")?.asString

                // The context is built only when all three ids are present; any missing id reports
                // the missing-context message and drops the context.
                val rumContext =
                    if (applicationId != null && sessionId != null && viewId != null) {
                        RumErrorContext(applicationId, sessionId, viewId)
                    } else {
                        AppUtils.reportWithDefaults(
                            sdkContext.internalLogger,
                            5,
                            source,
                            BatchMapperErrorMessage.missingContext,
                            null,
                            true
                        )
                        null
                    }



                // Example: a payload with all three ids but an empty records array returns null,
                // as does one with records but no view_id.
                if (loggerContext != null && rumContext != null && loggerContext.size() > 0) {
                     Pair(rumContext, loggerContext)
                } else {
                     null
                }
            }
                2 -> {

                    val jsonObject = o as JsonElement
                    RecordDecoder.parseRecord(jsonObject,  sdkContext.internalLogger)
                }
            else ->{
                val payload = o as JsonObject

                // A missing timestamp key gives null, which skips decoding entirely.
                val context: JsonPrimitive? = payload.getAsJsonPrimitive("timestamp")
                val timestamp = context?.let {
                    RecordDecoder.parseTimestamp(context,  sdkContext.internalLogger)
                }

               // The payload is returned paired with its timestamp only when decoding produced a
               // value; a null from parseTimestamp also yields null.
               if ( timestamp !=null ){
                     Pair(payload, timestamp)
                }else{
                    null
                }
            }
        }
    }
}
