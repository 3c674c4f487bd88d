package app.error

/**
 * Codes of the errors a source reports (source-side Error events).
 */
enum class ErrorCodeNative {
    General,
    Io,
    ConnectionFailed,
    ConnectionTimeout,
    HttpStatusCode,
    ClearTextConnection,
    UnsupportedStreamType,
    DrmGeneral,
    DrmUnsupported,
    DrmRequestFailed,
    DrmDisallowedOperation,
    DrmKeyExpired,
}
