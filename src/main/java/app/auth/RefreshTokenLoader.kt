/*
 * Exchanges a code through consumeCode with the fixed "refresh_token" type and the manager's
 * token. It passes the result to completeSsoLogin, then maps it into a ConsumeCodeResponse.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.ConsumeCodeResponse

class RefreshTokenLoader(
    private val repository: SsoLoginManager,
    private val code: String
) {
    suspend fun load(): ConsumeCodeResponse {
        val dao = repository.dependencies.cacheDao
        val entity = dao.consumeCode("refresh_token", code, repository.token)
        repository.completeSsoLogin(entity)
        return EntityMappers.toConsumeCode(entity)
    }
}
