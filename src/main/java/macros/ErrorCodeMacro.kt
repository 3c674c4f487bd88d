package macros

/** The `[ERRORCODE]` macro of an ad break's error pixels: the code of the break's error. */
data class ErrorCodeMacro(val code: Int)
