/*
 * Error data carrying an HTTP error response together with the exception that came with it;
 * equality and hashing use both, so two instances match only when the response and the cause are
 * both equal.
 */
package network.error

import app.error.DeficiencyData
import http.HttpErrorInfo as HttpResponse

internal class NetworkDeficiencyData(
    val httpResponse: HttpResponse,
    val cause: Exception
) : DeficiencyData {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is NetworkDeficiencyData -> (
                this.httpResponse == other.httpResponse &&
                    cause == other.cause
                )
            else -> false
        }
    }

    override fun hashCode(): Int {
        return this.httpResponse.hashCode() * 31 + cause.hashCode()
    }

    override fun toString(): String {
        return "NetworkDeficiencyData(httpResponse=" + httpResponse + ", cause=" + cause + ")"
    }
}
