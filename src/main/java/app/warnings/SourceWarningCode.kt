package app.warnings

/**
 * Codes of the warnings a source reports. The JSON form of a warning carries the code as a
 * string (SourceWarningCodeSerializer); no file of the app gives these codes, so they are the
 * app's own: the numbers 2000 and up, in declaration order, as text.
 */
enum class SourceWarningCode(val code: String) {
    General("2000"),
    IncorrectApiUsage("2001"),
    FeatureContextuallyUnsupported("2002"),
    MediaFiltered("2003"),
    UnsupportedCodecOrFormat("2004"),
    ThumbnailLoadingFailed("2005"),
    ThumbnailParsingFailed("2006"),
}
