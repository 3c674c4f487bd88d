/*
 * Maps Purpose to and from its value string. Reading an unknown string makes first throw, and a
 * null Purpose writes JSON null.
 */
package consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object PurposeAdapter : JsonAdapter<Purpose>() {
    override fun fromJson(reader: JsonReader): Purpose = reader.nextString().let { str ->
        Purpose.values().first { it.value == str }
    }

    override fun toJson(writer: JsonWriter, value: Purpose?) {
        writer.value(value?.value)
    }
}
