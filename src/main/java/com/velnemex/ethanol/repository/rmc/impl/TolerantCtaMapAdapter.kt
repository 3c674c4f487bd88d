package com.velnemex.ethanol.repository.rmc.impl

import android.util.Log
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * A tolerant Moshi adapter for `Map<String, PageCtaItemEntity>`.
 *
 * Each entry is parsed with the injected [JsonAdapter] for [PageCtaItemEntity];
 * entries that fail to parse are logged and skipped.
 *
 * Serialization delegates to the entity adapter.
 */
@Suppress("unused")
internal object TolerantCtaMapAdapter {
    /**
     * Moshi supplies entityAdapter as the delegate for each nullable entry value.
     */
    @FromJson
    fun fromJson(
        reader: JsonReader,
        entityAdapter: JsonAdapter<PageCtaItemEntity?>,
    ): Map<String, PageCtaItemEntity> {
        // Entries that parse to null or fail are left out, so an empty or all-invalid object
        // yields an empty map.
        val map = mutableMapOf<String, PageCtaItemEntity>()
        reader.beginObject() // Attempt to consume the object.
        while (reader.hasNext()) {
            val key = reader.nextName()
            try {
                // Use the provided adapter to parse the CTA item.
                entityAdapter.fromJson(reader)?.let { map[key] = it }
            } catch (e: JsonDataException) {
                // Log the error and skip the malformed CTA entry to ensure data resilience.
                Log.e("TolerantCtaMapAdapter", "Ignored invalid CTA entry '$key' due to parsing error: ${e.message}", null)
                // Skips the failed entry's value so the loop resumes at the next name.
                reader.skipValue()
            }
        }
        reader.endObject() // Complete the object reading.
        return map
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: Map<String, PageCtaItemEntity?>,
        entityAdapter: JsonAdapter<PageCtaItemEntity?>,
    ) {
        writer.beginObject()
        value.forEach { (key, cta) ->
            writer.name(key)
            // Null values are written through the nullable adapter instead of being dropped.
            entityAdapter.toJson(writer, cta)
        }
        writer.endObject()
    }
}
