package http

/** A failed HTTP request: the answer's body (or the failure's message) and its status, 0 when no answer came. */
data class HttpErrorInfo(val message: String, val code: Int)
