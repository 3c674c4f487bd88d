/*
 * Starts a device sign-in by requesting an activation code from the auth client with the openid
 * scope, then copying each returned field into the app's response type.
 */
package app.auth

import app.model2.ActivationCodeResponse

class ActivationCodeRequest(
  private val repository: SsoLoginManager,
) {
  suspend fun run(): ActivationCodeResponse {
    val auth = repository.dependencies.clientSix
    val ac = auth.requestActivationCode(repository.token, "openid")
    return ActivationCodeResponse(
      deviceCode = ac.deviceCode,
      userCode = ac.userCode,
      verificationUri = ac.verificationUri,
      verificationUriComplete = ac.verificationUriComplete,
      expiresIn = ac.expiresIn,
      interval = ac.interval,
    )
  }
}
