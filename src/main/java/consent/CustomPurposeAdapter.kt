/*
 * Reads and writes CustomPurpose as its value string. The four built-in codes pass straight
 * through; any other string is rejected if it is blank, longer than 32 characters, or in
 * validCodes once uppercased, so a 33-character name throws.
 */
package consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object CustomPurposeAdapter : JsonAdapter<CustomPurpose>() {
    override fun fromJson(reader: JsonReader): CustomPurpose? = reader.nextString()?.let { str ->
        when (str) {
            "AD", "AM", "CP", "PR" -> CustomPurpose(str)
            else -> if (str.isBlank() || str.length > 32 || CustomPurpose.validCodes.contains(str.uppercase())) {
                throw IllegalArgumentException("Invalid custom purpose")
            } else CustomPurpose(str)
        }
    }

    override fun toJson(writer: JsonWriter, value: CustomPurpose?) {
        writer.value(value?.value)
    }
}
