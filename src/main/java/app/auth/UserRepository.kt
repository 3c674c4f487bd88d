package app.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.api.AuthApi
import app.api.ContentApi
import app.common.SharedInitializer
import app.preferences.JsonPreferenceDelegate
import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.okhttp.DatadogInterceptor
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
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * Builds the HTTP clients, API services and persisted user state for one app id and market. The
 * caller's interceptors are added to every client.
 */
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
     * All four clients share this one disk cache directory.
     */
    val cache = Cache(File(context.cacheDir, "okhttp/rmc"))

    /**
     * Traces every request (sample rate 100) to hosts in ALLOWED_HOSTS.
     */
    val tracedRequest = DatadogInterceptor(
        tracedHosts = ALLOWED_HOSTS,
        traceSampler = RateBasedSampler(100.0f)
    )

    val authInterceptor = MutableAuthInterceptor(this)

    val networkInterceptor = RepositoryCallback(this, 0)

    val version = VersionProvider(0)

    /**
     * OkHttp runs application interceptors in the order they are added. Auth runs first here, and
     * logging runs last, so it sees the final request.
     */
    val loggingClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(CallbackInterceptor(networkInterceptor, 0))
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
     * Same chain as loggingClient but without the auth interceptor.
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
     * The version interceptor runs ahead of auth.
     */
    val favoritesClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(VersionInterceptor(version, 0))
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
     * Has the version interceptor but no auth interceptor.
     */
    val likesClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(VersionInterceptor(version, 1))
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

    val moshiProvider by lazy(SharedInitializer<Any>(11))

    val kotlinJsonAdapterFactory = KotlinJsonAdapterFactory()

    val moshi: Moshi by lazy(RepositoryInitializer<Moshi>(this, 0))

    val clientOne by lazy(RepositoryInitializer<Any>(this, 1))

    val clientTwo by lazy(RepositoryInitializer<Any>(this, 2))

    val clientThree by lazy(RepositoryInitializer<Any>(this, 3))

    val clientFour by lazy(RepositoryInitializer<Any>(this, 4))

    val clientFive by lazy(RepositoryInitializer<Any>(this, 5))

    val apiService: ContentApi by lazy(RepositoryInitializer<ContentApi>(this, 6))

    val backupApiService: ContentApi by lazy(RepositoryInitializer<ContentApi>(this, 7))

    init {
        // Lazy value that is created but never read.
        lazy(RepositoryInitializer<Any>(this, 8))
    }

    val clientSix by lazy(RepositoryInitializer<Any>(this, 9))

    val cacheDao: AuthApi by lazy(RepositoryInitializer<AuthApi>(this, 10))

    /**
     * DataStore allows one active instance per file in a process. Each repository instance has its
     * own delegate for this file, so only one repository should exist at a time.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "RmcClientPrefs")

    val userAdapter: JsonAdapter<User> by lazy(RepositoryInitializer<JsonAdapter<User>>(this, 11))

    var user: User? by JsonPreferenceDelegate(this, USER_KEY, RepositoryCallback(this, 1))

    /**
     * Emits on every preferences change. It emits null when USER_KEY is absent.
     */
    val userFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        preferences[USER_KEY]?.let { userAdapter.fromJson(it) }
    }

    val backupUserFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        preferences[BACKUP_USER_KEY]?.let { userAdapter.fromJson(it) }
    }

    /**
     * The retail market returns null without logging in. A successful login is stored under
     * BACKUP_USER_KEY only, while USER_KEY is written by saveUser.
     */
    suspend fun fetchUser(): User? {
        if (market == "retail") return null

        // The first read runs this lazy initializer.
        val authDao = cacheDao

        val user = config.loginAutomatically(authDao, appId, market)

        if (user != null) {
            context.dataStore.edit { preferences ->
                preferences[BACKUP_USER_KEY] = userAdapter.toJson(user)
            }
        }

        return user
    }

    suspend fun saveUser(user: User) {
        context.dataStore.edit { preferences ->
            preferences[USER_KEY] = userAdapter.toJson(user)
        }
    }

    companion object {
        /**
         * Renaming these keys loses users already stored under the old names.
         */
        val USER_KEY = stringPreferencesKey("Auth.user")
        val BACKUP_USER_KEY = stringPreferencesKey("Auth.backupAutomaticUser")

        val ALLOWED_HOSTS: List<String> = listOf("streaming.example")
    }
}
