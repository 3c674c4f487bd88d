/*
 * Error data wrapping a single exception; equality and hash delegate to that exception, and
 * toString prints it as cause.
 */
package network.error

import app.error.DeficiencyData

internal class ThrowableDeficiencyData(val t: Exception) : DeficiencyData {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is ThrowableDeficiencyData -> this.t == other.t
            else -> false
        }
    }

    override fun hashCode(): Int {
        return this.t.hashCode()
    }

    override fun toString(): String {
        return "ThrowableDeficiencyData(cause=" + this.t + ")"
    }
}
