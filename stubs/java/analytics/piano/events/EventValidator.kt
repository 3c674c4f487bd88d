// Stand-in for the Piano Analytics SDK's property name check (not served by Maven Central).
package analytics.piano.events

object EventValidator {
    /** A property name is non-blank and holds no whitespace; anything else throws. */
    fun validate(name: String) {
        require(name.isNotBlank() && name.none { it.isWhitespace() }) { "Property name \"$name\" is not valid" }
    }

    fun validateName(name: String) = validate(name)
}
