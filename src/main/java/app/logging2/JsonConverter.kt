/*
 * Turns Kotlin, Gson and org.json values into Gson trees: toJsonElement recurses through lists,
 * maps and JSON containers, and convertMap applies it to each entry of a metadata map, keeping
 * keys and insertion order.
 */
package app.logging2

import app.diagnostics.LOCK
import app.logging4.LogSource
import app.logging4.Settings2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

object JsonConverter {
  /**
   * Converts each value of the map into a JsonElement.
   * An entry that fails to convert is logged and skipped.
   */
  fun convertMap(
    map: LinkedHashMap<Any?, Any?>,
    internalLogger: Settings2
  ): LinkedHashMap<Any?, JsonElement> {
    val result = LinkedHashMap<Any?, JsonElement>()
    for ((key, value) in map) {
      try {
        result[key] = toJsonElement(value)
      } catch (e: Exception) {
        internalLogger.logToTargets(
          5,
          listOf(LogSource.USER, LogSource.TELEMETRY),
          { "invalid json object in metadata; skipping entry ($key)" },
          e,
          false,
          emptyMap()
        )
      }
    }
    return result
  }

  /**
   * Converts a value into a JsonElement.
   */
  fun toJsonElement(obj: Any?): JsonElement {
    // A null, the LOCK value or JsonNull all become the shared JsonNull instance.
    return if (obj == LOCK || obj == null || obj == JsonNull.INSTANCE) {
      JsonNull.INSTANCE
    } else when (obj) {
      is Boolean -> JsonPrimitive(obj)
      is Int -> JsonPrimitive(obj)
      is Long -> JsonPrimitive(obj)
      is Float -> JsonPrimitive(obj)
      is Double -> JsonPrimitive(obj)
      is String -> JsonPrimitive(obj)
      is Date -> JsonPrimitive(obj.time)
      is JsonArray -> obj
      is Iterable<*> -> {
        // Gson arrays are caught by the earlier branch and returned unchanged; other iterables are
        // rebuilt, e.g. listOf(1, null) becomes the array [1, null].
        val array = JsonArray()
        for (inner in obj) {
          array.add(toJsonElement(inner))
        }
        array
      }
      is Map<*, *> -> {
        val map = JsonObject()
        for ((key, entryValue) in obj) {
          // Keys are stringified, so a key 7 becomes "7" and a null key becomes "null"; a later
          // key with the same text replaces the earlier one.
          map.add(key.toString(), toJsonElement(entryValue))
        }
        map
      }
      is JsonObject -> obj
      is JsonPrimitive -> obj
      is JSONObject -> {
        val map = JsonObject()
        // org.json objects are walked key by key, and each value is converted recursively.
        val keys = obj.keys()
        while (keys.hasNext()) {
          val key = keys.next()
          val entryValue = obj[key]
          map.add(key, toJsonElement(entryValue))
        }
        map
      }
      is JSONArray -> {
        val array = JsonArray()
        val len = obj.length()
        for (i in 0 until len) {
          array.add(toJsonElement(obj[i]))
        }
        array
      }
      else -> JsonPrimitive(obj.toString())
    }
  }
}
