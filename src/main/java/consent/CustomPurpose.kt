package consent

/**
 * Purpose code that products are grouped under; equal codes are the same purpose.
 */
data class CustomPurpose(val value: String) {
    companion object {
        /** The built-in codes, which a custom code may not reuse in any case. */
        val validCodes: Set<String> = setOf("AD", "AM", "CP", "PR")
    }
}
