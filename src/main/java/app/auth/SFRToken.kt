/*
 * Carries a possibly null token and whether its reported status was valid.
 */
package app.auth

data class SFRToken(val token: String?, val isValid: Boolean)
