package app.error

import java.io.Serializable

/**
 * What every player or source error event carries: its code, a readable message and optional data.
 */
interface ErrorData {
    val code: Any
    val message: String
    val data: Serializable?
}
