/*
 * Function object that returns the fixed warning text SafeClock logs when KronosClock throws.
 */
package app.clock

internal object ClockErrorMessage : () -> String {
    override fun invoke(): String {
        return "KronosClock.getCurrentTimeMs failed with an exception"
    }
}
