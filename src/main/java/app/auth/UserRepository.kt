/*
 * Builds and holds the networking and storage stack for the signed-in user: shared interceptors,
 * four OkHttp clients over one disk cache, and Moshi, Retrofit and API objects that ServiceFactory
 * creates lazily, one per index. A Preferences DataStore keeps the user as JSON under two keys.
 * fetchUser asks config to log in automatically through cacheDao and saves any result under the
 * backup key. saveUser writes or clears the main key. userFlow and backupUserFlow decode those two
 * keys each time the store emits.
 */
package app.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.api.AuthApi
import app.api.ContentApi
import app.preferences.JsonPreferenceDelegate
import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.okhttp.DatadogInterceptor
import io.opentracing.Span
import com.velnemex.ethanol.repository.rmc.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockWebServer
import java.io.File

class UserRepository(
    val config: AutomaticAuthProvider,
    val context: Context,
    val appId: String,
    val market: String,
    interceptors: ArrayList<Interceptor>
) {
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    val basicLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    val headersLoggingInterceptor = HttpLoggingInterceptor(NetworkLogger(0)).apply {
        level = HttpLoggingInterceptor.Level.HEADERS
    }

    /**
     * All four clients share this one disk cache directory (10 MiB).
     */
    val cache = Cache(File(context.cacheDir, "okhttp/rmc"), 10L * 1024 * 1024)

    /**
     * Traces requests to ALLOWED_HOSTS; a sample rate of 100 keeps every trace. All four clients
     * share this one instance.
     */
    val tracedRequest = DatadogInterceptor(
        firstPartyHosts = ALLOWED_HOSTS,
        traceSampler = RateBasedSampler<Span>(100.0f)
    )

    /**
     * Receives this before the clients below are initialized, because Kotlin initializes
     * properties in declaration order, so AuthManager must not read them in its constructor. Only
     * loggingClient and favoritesClient add it.
     */
    val authInterceptor = AuthManager(this)

    val networkInterceptor = SfrUserFunction(this, 0)

    val version = VersionProvider(0)

    /**
     * OkHttp runs application interceptors in the order they are added: auth, callback 0, tracing,
     * the caller's interceptors, then logging last, so the log shows the request as the earlier
     * interceptors left it.
     */
    val loggingClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(CallbackInterceptor(networkInterceptor, 0))
        .addInterceptor(tracedRequest)
        .apply {
            // The caller's interceptor instances are added to all four clients, after tracing and
            // before logging.
            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }
            // DebugSettings is read once, while the client is built, so changing it later does not
            // switch the logger.
            addInterceptor(if (DebugSettings.isDebug()) headersLoggingInterceptor else basicLoggingInterceptor)
        }
        .cache(cache)
        .build()

    /**
     * The same chain as loggingClient without authInterceptor, using callback index 1.
     */
    val backupLoggingClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(CallbackInterceptor(networkInterceptor, 1))
        .addInterceptor(tracedRequest)
        .apply {
            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }
            addInterceptor(if (DebugSettings.isDebug()) headersLoggingInterceptor else basicLoggingInterceptor)
        }
        .cache(cache)
        .build()

    /**
     * The only client that puts the version callback ahead of authInterceptor; it uses network
     * callback index 2.
     */
    val favoritesClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(CallbackInterceptor(version, 0))
        .addInterceptor(authInterceptor)
        .addInterceptor(CallbackInterceptor(networkInterceptor, 2))
        .addInterceptor(tracedRequest)
        .apply {
            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }
            addInterceptor(if (DebugSettings.isDebug()) headersLoggingInterceptor else basicLoggingInterceptor)
        }
        .cache(cache)
        .build()

    /**
     * Adds version callback 1 but no authInterceptor, so its requests skip AuthManager.
     */
    val likesClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(CallbackInterceptor(version, 1))
        .addInterceptor(CallbackInterceptor(networkInterceptor, 3))
        .addInterceptor(tracedRequest)
        .apply {
            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }
            addInterceptor(if (DebugSettings.isDebug()) headersLoggingInterceptor else basicLoggingInterceptor)
        }
        .cache(cache)
        .build()

    val moshiProvider by lazy { MockWebServer() }

    val kotlinJsonAdapterFactory = KotlinJsonAdapterFactory()

    /**
     * Each lazy value below is built on first read by ServiceFactory with its own index and then
     * cast. If an index returns another type, the first read throws ClassCastException.
     */
    val moshi: Moshi by lazy { ServiceFactory(this, 0).invoke() as Moshi }

    val clientOne by lazy { ServiceFactory(this, 1).invoke() as Retrofit }

    val clientTwo by lazy { ServiceFactory(this, 2).invoke() as Retrofit }

    val clientThree by lazy { ServiceFactory(this, 3).invoke() as Retrofit }

    val clientFour by lazy { ServiceFactory(this, 4).invoke() as Retrofit }

    val clientFive by lazy { ServiceFactory(this, 5).invoke() as Retrofit }

    internal val apiService: ContentApi by lazy { ServiceFactory(this, 6).invoke() as ContentApi }

    internal val backupApiService: ContentApi by lazy { ServiceFactory(this, 7).invoke() as ContentApi }

    init {
        // Lazy value that is created but never read.
        lazy { ServiceFactory(this, 8).invoke() }
    }

    internal val clientSix: AuthApi by lazy { ServiceFactory(this, 9).invoke() as AuthApi }

    internal val cacheDao: AuthApi by lazy { ServiceFactory(this, 10).invoke() as AuthApi }

    /**
     * Both flows, fetchUser and saveUser all use this one store, named RmcClientPrefs.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "RmcClientPrefs")

    @Suppress("UNCHECKED_CAST")
    val userAdapter: JsonAdapter<User> by lazy { ServiceFactory(this, 11).invoke() as JsonAdapter<User> }

    /**
     * Reads and writes go through JsonPreferenceDelegate under USER_KEY, the same key that
     * saveUser and userFlow use.
     */
    var user: User? by JsonPreferenceDelegate(this, USER_KEY, SfrUserFunction(this, 1))

    /**
     * Emits on every change to the store, not only to USER_KEY, and gives null when the key is
     * missing. Malformed JSON makes fromJson throw inside map, which ends the flow with that
     * error.
     */
    val userFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        preferences[USER_KEY]?.let { userAdapter.fromJson(it) }
    }

    /**
     * Decodes the key that only fetchUser writes, so it holds the last user from an automatic
     * login.
     */
    val backupUserFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        preferences[BACKUP_USER_KEY]?.let { userAdapter.fromJson(it) }
    }

    suspend fun fetchUser(): User? {
        // The retail market returns null before any login attempt and leaves both stored keys as
        // they are.
        if (market == "retail") return null

        // On the first call this read creates cacheDao through ServiceFactory index 10.
        val authDao = cacheDao

        val user = config.loginAutomatically(authDao, appId, market)

        // Only a non-null user is written, so a failed login keeps the previous backup value.
        if (user != null) {
            context.dataStore.edit { preferences ->
                preferences[BACKUP_USER_KEY] = userAdapter.toJson(user)
            }
        }

        return user
    }

    suspend fun saveUser(user: User?) {
        context.dataStore.edit { preferences ->
            // A null user logs out: the key is removed.
            if (user != null) preferences[USER_KEY] = userAdapter.toJson(user) else preferences.remove(USER_KEY)
        }
    }

    /**
     * The two keys are kept apart so an automatic login never overwrites the user that saveUser
     * stored.
     */
    companion object {
        val USER_KEY = stringPreferencesKey("Auth.user")
        val BACKUP_USER_KEY = stringPreferencesKey("Auth.backupAutomaticUser")

        /**
         * DatadogInterceptor traces only requests to these hosts.
         */
        val ALLOWED_HOSTS: List<String> = listOf("streaming.example")
    }
}
