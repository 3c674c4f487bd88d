/*
 * Carries a comment frame's language, description and text, plus an optional id and a type, and
 * its serializer is generated by the plugin from the primary constructor. The four-argument
 * constructor sets type to "ID3". equals and hashCode compare all five properties, and a null id
 * hashes as 0.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable
class CommentFrameSurrogate(
    val language: String,
    val description: String,
    val text: String,
    val id: String?,
    val type: String
) {
    constructor(
        language: String,
        description: String,
        text: String,
        id: String?
    ) : this(
        language,
        description,
        text,
        id,
        "ID3"
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentFrameSurrogate) return false
        if (language != other.language) return false
        if (description != other.description) return false
        if (text != other.text) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Combines the same fields that equals checks, using the usual multiplier of 31, so equal
     * instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "CommentFrameSurrogate(language=$language, description=$description, text=$text, id=$id, type=$type)"
}
