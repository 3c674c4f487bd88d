/*
 * Holds one resource's bytes with its owning application and identifier, with value equality over
 * the byte contents.
 */
package norlavo.net

internal class ResourceEvent (
    val applicationId: String,
    val identifier: String,
    val mimeType: String?,
    val resourceData: ByteArray
) {
    /**
     * Equality compares applicationId, identifier and the array contents, but not mimeType, so
     * events differing only in type are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResourceEvent

        if (applicationId != other.applicationId) return false
        if (identifier != other.identifier) return false
        if (!resourceData.contentEquals(other.resourceData)) return false

        return true
    }

    /**
     * Mixes the same three fields as equals with the usual 31 multiplier, keeping equal events'
     * hashes equal.
     */
    override fun hashCode(): Int {
        var result = applicationId.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + resourceData.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceEvent(applicationId=$applicationId, identifier=$identifier, resourceData=${
            resourceData.contentToString()
        }, mimeType=$mimeType)"
    }

}
