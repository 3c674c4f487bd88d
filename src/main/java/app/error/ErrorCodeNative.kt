package app.error

/**
 * Codes of the errors a source reports (source-side Error events). The JSON form of an error
 * carries the number (SourceErrorCodeSerializer); no file of the app gives these numbers, so they
 * are the app's own: 2000 and up, in declaration order.
 */
enum class ErrorCodeNative(@JvmField val code: Int) {
    General(2000),
    Io(2001),
    ConnectionFailed(2002),
    ConnectionTimeout(2003),
    HttpStatusCode(2004),
    ClearTextConnection(2005),
    UnsupportedStreamType(2006),
    DrmGeneral(2007),
    DrmUnsupported(2008),
    DrmRequestFailed(2009),
    DrmDisallowedOperation(2010),
    DrmKeyExpired(2011),
}
