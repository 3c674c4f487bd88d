package app.auth

import app.api.RmcAuthApi
import app.mapping.EntityMappers

class DeviceCodePoll(
  private val repository: SsoLoginManager,
  private val deviceCode: String,
) {
  suspend fun run(): ConsumeCodeState {
    val auth = repository.deps.auth.value as RmcAuthApi
    val consume = auth.consumeCode(
      "urn:ietf:params:oauth:grant-type:device_code",
      deviceCode,
      repository.token,
    )
    // Stores the login before mapping, so a mapping failure still leaves the session updated.
    repository.completeSsoLogin(consume)
    return EntityMappers.toConsumeCodeState(consume)
  }
}
