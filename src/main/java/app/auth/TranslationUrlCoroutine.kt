/*
 * Posts url through the backup API service and returns the endpoint field of its response.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.impl.TranslationUrlRequestEntity

    suspend fun SsoLoginManager.translationUrl(url: String): String =
        dependencies.backupApiService.requestTranslationUrl(TranslationUrlRequestEntity(url)).endpoint
