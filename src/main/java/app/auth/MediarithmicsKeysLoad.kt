/*
 * Loads a pair of key values from the backup API and copies the key id and secret into the app
 * model.
 */
package app.auth

import app.model2.MediaRithmicsKeys

class MediarithmicsKeysLoad(
  private val repository: SsoLoginManager,
) {
  suspend fun run(): MediaRithmicsKeys {
    val keys = repository.dependencies.backupApiService.getMediarithmicsKeys()
    return MediaRithmicsKeys(
      dmpKeyId = keys.dmp.keyId,
      dmpSecretKey = keys.dmp.secretKey,
    )
  }
}
