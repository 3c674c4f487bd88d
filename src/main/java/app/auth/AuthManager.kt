package app.auth

import androidx.datastore.preferences.core.edit
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.impl.JWTTokenData
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Base64
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response

class AuthManager(private val repository: UserRepository) : Interceptor {

    private var session: Tokens? = null

    private val mutex = Mutex()

    /**
     * Adds the bearer token to the request; if the token can't be obtained, the request goes out unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        // runBlocking holds the OkHttp thread until the mutex-guarded check finishes. runCatching
        // turns any exception into no header.
        val token = kotlin.runCatching { runBlocking { SessionRefreshLambda(this@AuthManager).invoke() } }.getOrNull()
        token?.let { newRequest.header("Authorization", "Bearer $it") }
        return chain.proceed(newRequest.build())
    }

    /**
     * exp is read in seconds and returned in milliseconds to match Calendar time, e.g. exp 1000
     * gives 1000000. Returns null unless the token has three dot-separated parts.
     */
    fun getTokenExpiry(): Long? {
        val token = session?.accessToken ?: return null

        val responseAdapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(JWTTokenData::class.java)
        val parts = token.split(".")
        if (parts.size == 3) {
            val payloadBytes = Base64.getUrlDecoder().decode(parts[1])
            val payloadString = String(payloadBytes)

            return responseAdapter.fromJson(payloadString)?.let {
                (it.exp * 1000L).toLong()
            }
        }

        return null
    }

    /**
     * Vérifie la validité du token existant, et le tente un refresh.
     * En cas d'erreur pendant le rafraîchissement, restaure l'utilisateur SSO ou déconnecte l'utilisateur
     */
    suspend fun ensureAccessToken(): String? = mutex.withLock {
        // Stored tokens are re-read on every call. The signed-in (SSO) user takes precedence over
        // the stored backup user, which takes precedence over fetchUser.
        session = fetchSessionTokens()
        session ?: return@withLock null

        val currentTimeMillis: Long = Calendar.getInstance().time.time
        val tokenExpiryTime = getTokenExpiry()!!

        // Strictly greater, so a token expiring at this exact millisecond is still used.
        if (currentTimeMillis > tokenExpiryTime) {
            //  tryin to fetch a new access token

            try {
                session = refreshTokens(session!!.refreshToken)
            } catch (e: Exception) {

                // refresh failed: restore the SSO user or log out
                handleSsoUser()
                // A null result makes intercept send the request without Authorization.
                return@withLock null
            }
        }
        // Returns the id token, whether or not a refresh happened.
        session?.idToken
    }

    private suspend fun fetchSessionTokens(): Tokens? {
        val fetchTokens = repository.userFlow.first() ?: repository.backupUserFlow.first() ?: repository.fetchUser()
        fetchTokens?.let {
            return Tokens(it.accessToken, it.refreshToken, it.idToken)
        }
        return null
    }

    private suspend fun handleSsoUser() {
        val backup = repository.backupUserFlow.first()

        if (backup?.authMethod == AuthMethod.SSO) {
            // saving the user from the regular flow
            val user = repository.userFlow.first()
            repository.saveUser(user)
        } else {
            // the user logs out
            repository.saveUser(null)
        }
    }

    private suspend fun refreshTokens(refreshToken: String): Tokens {
        val api = repository.cacheDao

        val response = api.consumeCode(
            grantType = "refresh_token",
            refreshToken = refreshToken,
            clientId = repository.appId
        )

        // Any missing token counts as failure, so the caller falls back to handleSsoUser.
        if (response.errorCode != null || response.accessToken == null || response.refreshToken == null || response.idToken == null) {
            throw Exception("Refresh token failed: ${response.errorCode}")
        }

        // saving the new tokens
        val currentUser =
            (repository.userFlow.first() ?: repository.backupUserFlow.first())?.copy(accessToken = response.accessToken, refreshToken = response.refreshToken, idToken = response.idToken)

        if (currentUser?.authMethod == AuthMethod.SSO) {
            // SSO user: saved through the repository
            repository.saveUser(currentUser)
        } else {
            // Also reached when no backup user is stored, with currentUser null.
            with(repository) { repository.context.dataStore }.edit(UserUpdateAction(currentUser, repository))
        }

        // These !! cannot throw, because null tokens were rejected above.
        return Tokens(response.accessToken!!, response.refreshToken!!, response.idToken!!)
    }
}
