package app.auth

import com.velnemex.ethanol.repository.rmc.impl.TranslationUrlRequestEntity

    /**
     * Goes through the alternate API client and returns the response's endpoint field as is.
     */
    suspend fun RmcRepository.translationUrl(url: String): String =
        dependencies.rmcApiAlt().requestTranslationUrl(TranslationUrlRequestEntity(url)).endpoint
