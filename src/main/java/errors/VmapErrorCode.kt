/*
 * Gives the VMAP failures numbered codes as AdErrorCode values, so an AdError such as TimeoutError
 * or WrapperError can carry a VMAP code and take its description as its message.
 */
package errors

/** VMAP error codes. */
enum class VmapErrorCode(override val code: Int, override val description: String) : AdErrorCode {
    VmapSchemaError(1000, "VMAP schema error."),
    VmapParsingError(1002, "VMAP parsing error."),
    AdResponseRetrievalTimeoutError(1007, "Ad response retrieval timeout error."),
    AdResponseRetrievalError(1008, "Ad response retrieval error."),
    /**
     * Entries are declared out of code order (1003 follows 1008), so ordinal and entries order do
     * not sort by code.
     */
    AdBreakTypeNotSupportedError(1003, "AdBreak type not supported."),
    GeneralAdResponseDocumentError(1004, "General ad response document error."),
    AdResponseTemplateTypeNotSupportedError(1005, "Ad response template type not supported."),
}
