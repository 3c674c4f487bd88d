/*
 * Builds a lazily evaluated log value. Type 0 yields the rate itself, 1 yields the below-0 clamp
 * message, and any other type yields the above-100 message.
 */
package sampling

class SampleRateMessage(private val type: Int, private val sampleRate: Float) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                sampleRate
            }
            1 -> {
                "Sample rate value provided $sampleRate is below 0, setting it to 0."
            }
            else -> {
                "Sample rate value provided $sampleRate is above 100, setting it to 100."
            }
        }
    }

}
