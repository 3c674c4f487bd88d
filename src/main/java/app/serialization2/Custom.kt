package app.serialization2

import kotlinx.serialization.Serializable

/**
 * Within the sealed hierarchy, Custom is encoded by its own serializer, as registered in
 * CmcdSessionIdSurrogateCompanion.
 */
@Serializable
data class Custom(
    val value: String
) : AdState {
    companion object
}
