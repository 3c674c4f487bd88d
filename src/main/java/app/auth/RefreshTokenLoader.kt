package app.auth

import app.mapping.EntityMappers

class RefreshTokenLoader(
    private val repository: SsoLoginManager,
    private val code: String
) {
    suspend fun load(): ConsumeCodeState {
        val dao = repository.dependencies.getCacheDao()
        // Exchanges code as a refresh_token grant and completes the SSO login before mapping the
        // result.
        val entity = dao.consumeCode("refresh_token", code, repository.token)
        repository.completeSsoLogin(entity)
        return EntityMappers.toConsumeCodeState(entity)
    }
}
