package app.serialization2

import kotlinx.serialization.Serializable

@Serializable
internal data class GeobFrameSurrogate(
    val mimeType: String,
    val filename: String,
    val description: String,
    val data: ByteArray,
    val id: String,
    val type: String,
) {
    /**
     * The five-argument form always sets type to "ID3". The primary constructor accepts any type.
     */
    constructor(
        mimeType: String,
        filename: String,
        description: String,
        data: ByteArray,
        id: String,
    ) : this(mimeType, filename, description, data, id, "ID3")

    companion object;
}
