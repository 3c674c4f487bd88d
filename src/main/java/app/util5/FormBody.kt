package app.util5

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.internal.toImmutableList
import okio.Buffer
import okio.BufferedSink

/**
 * A request body with encoded parameters in the application/x-www-form-urlencoded format.
 */
class FormBody internal constructor(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : RequestBody() {
    val encodedNames: List<String>
    val encodedValues: List<String>

    init {
        this.encodedNames = encodedNames.toImmutableList()
        this.encodedValues = encodedValues.toImmutableList()
    }

    override fun contentType(): MediaType {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
        // The counting pass writes into a scratch buffer and reports its size, so the length
        // matches what writeTo() writes byte for byte.
        return writeOrCountBytes(null, true)
    }

    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }

    /** Either writes this request to `sink` or measures its content length. */
    fun writeOrCountBytes(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount: Long = 0
        val buffer: Buffer
        if (countBytes) {
            buffer = Buffer()
        } else {
            buffer = sink!!.buffer
        }

        // Names and values pair up by index; output looks like "a=1&b=2", with '&' only between
        // pairs.
        for (i in encodedNames.indices) {
            if (i > 0) buffer.writeByte('&'.code)
            buffer.writeUtf8(encodedNames[i])
            buffer.writeByte('='.code)
            buffer.writeUtf8(encodedValues[i])
        }

        if (countBytes) {
            byteCount = buffer.size
            buffer.clear()
        }

        // Writing to a sink returns 0; only the counting pass reports a length.
        return byteCount
    }

    companion object {
        val CONTENT_TYPE: MediaType = "application/x-www-form-urlencoded".toMediaType()
    }
}
