/*
 * Exchanges a device code for tokens using the OAuth device-code grant, hands the result to the
 * manager to finish sign-in, then maps it for the caller.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.ConsumeCodeResponse

class DeviceCodePoll(
  private val repository: SsoLoginManager,
  private val deviceCode: String,
) {
  suspend fun run(): ConsumeCodeResponse {
    val auth = repository.dependencies.clientSix
    val consume = auth.consumeCode(
      "urn:ietf:params:oauth:grant-type:device_code",
      deviceCode,
      repository.token,
    )
    repository.completeSsoLogin(consume)
    return EntityMappers.toConsumeCode(consume)
  }
}
