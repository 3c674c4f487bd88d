/*
 * Converts between JSON objects and either a Descriptor set or a TrackEvent, as chosen by kind.
 * For sets, each descriptor becomes one object member whose key holds an optional event type id
 * before a colon, and reading splits that key back apart. A TrackEvent is written as an object
 * with name and data, and data goes through the delegate.
 */
package app.analytics2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import analytics.piano.events.Descriptor
import analytics.piano.events.EventType
import analytics.piano.events.EventValidator
import analytics.piano.events.TrackEvent

class EntrySetJsonAdapter(
    @JvmField val delegate: JsonAdapter<Any?>,
    @JvmField val kind: Int,
) : JsonAdapter<Any?>() {

    override fun fromJson(reader: JsonReader): Any? {
        when (kind) {
            0 -> {
                TODO("Not supported")
            }
            else -> {
                // Keys are either "name" or "type:name"; only plain values and arrays are kept.
                return (delegate.fromJson(reader) as Map<String, Any>?)
                    ?.entries
                    ?.mapNotNullTo(LinkedHashSet<Descriptor>()) { (typedName, value) ->
                        if (
                            value is String ||
                            value is Int ||
                            value is Long ||
                            value is Double ||
                            value is Boolean ||
                            value is List<*>
                        ) {
                            // Only the first colon splits the key: "page:title" gives type id
                            // "page" and name "title", "a:b:c" gives "a" and "b:c", and "title"
                            // gives index -1, so the whole key is the name with no type.
                            val typeIndex = typedName.indexOf(":", ignoreCase = false)

                            val name = typedName.substring(typeIndex + 1)

                            val type =
                                if (typeIndex != -1) {
                                    // An id not found in EventType.all yields a null type, yet the
                                    // prefix is still dropped from the name.
                                    typedName
                                        .substring(0, typeIndex)
                                        .let { type ->
                                            EventType.all
                                                .find { it.id == type }
                                        }
                                } else {
                                    null
                                }

                            EventValidator.validateName(name)

                            Descriptor(name, value, type)
                        } else {
                            // Values of any other kind, such as nested objects or JSON null,
                            // produce no descriptor.
                            null
                        }
                    }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when (kind) {
            0 -> {
                val event = requireNotNull(value as TrackEvent?)

                // The delegate writes the data value straight after the "data" name on the same
                // writer, so endObject then closes the outer object.
                writer
                    .beginObject()
                    .name("name").value(event.name)
                    .name("data")
                    .also { data ->
                        delegate.toJson(data, event.data)
                    }
                    .endObject()
            }
            else -> {
                val descriptors = requireNotNull(value as Set<Descriptor>?)

                delegate.toJson(
                    writer,
                    descriptors.associate {
                        val type =
                            it.type?.id?.plus(":")
                                .orEmpty()
                        val name =
                            it.name
                                .lowercase()
                        // Type id "page" and name "Title" give "page:title"; names are lowercased
                        // on write but not on read, and associate keeps the last value when two
                        // descriptors produce the same key.
                        val key = type + name

                        key to it.value
                    },
                )
            }
        }
    }
}
