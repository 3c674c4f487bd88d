package errors

/** A numbered ad error of the VAST or VMAP specification, with its description. */
interface AdErrorCode {
    val code: Int
    val description: String
}
