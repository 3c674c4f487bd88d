package offline.parcel

import kotlinx.serialization.Serializable

@Serializable
internal data class ParceledOfflineContentCallbacks(val data: ByteArray) {
	override operator fun equals(other: Any?): Boolean {
		if (other !is ParceledOfflineContentCallbacks) return false

		// The arrays are compared by content
		return data.contentEquals(other.data)
	}

	/**
	 * The hash is taken from the array contents, so equal instances always share a hash.
	 */
	override fun hashCode(): Int {
		return data.contentHashCode()
	}
}
