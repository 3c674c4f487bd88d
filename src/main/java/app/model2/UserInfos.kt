/*
 * Holds a required email with an optional geolocation map and optional string birth date, gender
 * and postal code.
 */
package app.model2

data class UserInfos(
    val email: String,
    val geolocation: Map<*, *>?,
    val dateOfBirth: String?,
    val gender: String?,
    val postalCode: String?
)
