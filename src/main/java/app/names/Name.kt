package app.names

/** An identifier taken from source text. */
class Name private constructor(private val value: String) {
    fun asString(): String = value

    override fun equals(other: Any?): Boolean = other is Name && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun of(value: String): Name = Name(value)
    }
}

/** The [start, end) offsets of a piece of source text. */
data class SourceRange(val start: Int, val end: Int) {
    companion object {
        @JvmStatic
        fun of(start: Int, end: Int): SourceRange = SourceRange(start, end)
    }
}
