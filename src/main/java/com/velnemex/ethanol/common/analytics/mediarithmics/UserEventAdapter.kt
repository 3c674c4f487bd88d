/*
 * Custom Moshi writer for UserEvent. It writes "$ts", then an event name pulled out of rawData,
 * then every remaining rawData entry nested under "$properties". Values are written recursively by
 * JSON kind.
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class UserEventAdapter {
    @ToJson
    fun toJson(writer: JsonWriter, event: UserEvent) {
        writer.beginObject()
        
        writer.name("\$ts").value(event.ts)
        
        // "event_name" wins over "$event_name", and the cast applies to whichever is found first.
        // A non-String "event_name", such as 5, therefore gives unknown_event even if
        // "$event_name" holds a String.
        val eventName = (event.rawData["event_name"] ?: event.rawData["\$event_name"]) as? String ?: "unknown_event"
        writer.name("\$event_name").value(eventName)
        
        // Both name keys are dropped so the name is never repeated inside "$properties". For
        // {"event_name":"open","count":2}, the output is
        // {"$ts":…,"$event_name":"open","$properties":{"count":2}}.
        val otherKeys = event.rawData.keys.filterNot { it == "event_name" || it == "\$event_name" }
        // When rawData holds only name keys, or is empty, the "$properties" key is omitted
        // entirely rather than written as an empty object.
        if (otherKeys.isNotEmpty()) {
            writer.name("\$properties")
            writer.beginObject()
            for (key in otherKeys) {
                val value = event.rawData[key]
                writer.name(key)
                writeAnyValue(writer, value)
            }
            writer.endObject()
        }
        
        writer.endObject()
    }

    /**
     * Recurses through nested maps and lists. Map keys are written with toString, and any value
     * that is not null, String, Number, Boolean, Map or List is written as its toString text.
     */
    private fun writeAnyValue(writer: JsonWriter, value: Any?) {
        when (value) {
            null -> writer.nullValue()
            is String -> writer.value(value)
            is Number -> writer.value(value)
            is Boolean -> writer.value(value)
            is Map<*, *> -> {
                writer.beginObject()
                for ((k, v) in value.entries) {
                    writer.name(k.toString())
                    writeAnyValue(writer, v as Any?)
                }
                writer.endObject()
            }
            is List<*> -> {
                writer.beginArray()
                for (v in value) {
                    writeAnyValue(writer, v)
                }
                writer.endArray()
            }
            else -> writer.value(value.toString())
        }
    }
}
