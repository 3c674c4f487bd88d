/*
 * Holds a device-activation reply with its codes, verification links, expiry and polling interval,
 * all of them required.
 */
package app.model2

data class ActivationCodeResponse(
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val expiresIn: Int,
    val interval: Int
)
