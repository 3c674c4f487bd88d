package errors

/** VAST error codes, sent in the `[ERRORCODE]` macro of the error tracking URLs. */
enum class VastErrorCode(override val code: Int, override val description: String) : AdErrorCode {
    XmlParsingError(100, "XML parsing error."),
    GeneralWrapperError(300, "General Wrapper error."),
    WrapperTimeout(301, "Timeout of VAST URI provided in Wrapper element."),
    WrapperLimitReached(302, "Wrapper limit reached."),
    WrapperErrorNoVastResponse(303, "No VAST response after one or more Wrappers."),
}
