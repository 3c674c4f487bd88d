/*
 * Maps ConsentMode to and from its value string. Reading an unknown string makes first throw, and
 * a null mode writes JSON null.
 */
package consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object ConsentModeAdapter : JsonAdapter<ConsentMode>() {
    override fun fromJson(reader: JsonReader): ConsentMode = reader.nextString().let { str ->
        ConsentMode.values().first { it.value == str }
    }

    override fun toJson(writer: JsonWriter, value: ConsentMode?) {
        writer.value(value?.value)
    }
}
