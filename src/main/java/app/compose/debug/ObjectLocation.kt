/*
 * Locates an object by group and optional data offset, comparing and hashing by both fields.
 */
package app.compose.debug

internal class ObjectLocation(
    val group: Int,
    val dataOffset: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ObjectLocation

        if (group != other.group) return false
        if (dataOffset != other.dataOffset) return false

        return true
    }

    /**
     * Example: group 2 and offset 5 give 31*2+5 = 67; a null offset hashes as 0, the same as
     * offset 0.
     */
    override fun hashCode(): Int {
        var result = group.hashCode()
        result = 31 * result + (dataOffset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ObjectLocation(group=$group, dataOffset=$dataOffset)"
}
