package app.util5

/**
 * A request body with encoded parameters in the application/x-www-form-urlencoded format.
 */
class FormBody internal constructor(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : O_2() {
    val encodedNames: List<String>
    val encodedValues: List<String>

    init {
        this.encodedNames = gi.b_2.x(encodedNames)
        this.encodedValues = gi.b_2.x(encodedValues)
    }

    override fun b(): C_2 {
        return CONTENT_TYPE
    }

    override fun a(): Long {
        // The counting pass writes into a scratch buffer and reports its size, so the length
        // matches what c() writes byte for byte.
        return writeOrCountBytes(null, true)
    }

    override fun c(sink: vi.i_2) {
        writeOrCountBytes(sink, false)
    }

    /** Either writes this request to `sink` or measures its content length. */
    fun writeOrCountBytes(sink: vi.i_2?, countBytes: Boolean): Long {
        var byteCount: Long = 0
        val buffer: vi.h_2
        if (countBytes) {
            buffer = vi.h_2()
        } else {
            buffer = sink!!.g()
        }

        // Names and values pair up by index; output looks like "a=1&b=2", with '&' only between
        // pairs.
        for (i in encodedNames.indices) {
            if (i > 0) buffer.m0('&'.code)
            buffer.s0(encodedNames[i])
            buffer.m0('='.code)
            buffer.s0(encodedValues[i])
        }

        if (countBytes) {
            byteCount = buffer.b
            buffer.a()
        }

        // Writing to a sink returns 0; only the counting pass reports a length.
        return byteCount
    }

    companion object {
        val CONTENT_TYPE: C_2 = B.j("application/x-www-form-urlencoded")
    }
}
