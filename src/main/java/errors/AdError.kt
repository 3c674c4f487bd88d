package errors

/** Why an ad manifest (VAST or VMAP) could not be loaded. */
sealed class AdError(val errorCode: AdErrorCode, val message: String) {
    override fun toString(): String = "${javaClass.simpleName}(${errorCode.code}: $message)"
}

/** The document could not be read. */
class ParsingError(message: String, errorCode: AdErrorCode) : AdError(errorCode, message)

/** The request failed; [code] is the HTTP status, or 0 when no answer came. */
class RequestError(message: String, val code: Int, errorCode: AdErrorCode) : AdError(errorCode, message)

/** The loading took longer than its timeout. */
class TimeoutError(errorCode: AdErrorCode) : AdError(errorCode, errorCode.description)

/** A wrapper chain gave no ad. */
class WrapperError(errorCode: AdErrorCode) : AdError(errorCode, errorCode.description)
