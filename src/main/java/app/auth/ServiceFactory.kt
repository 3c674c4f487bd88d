/*
 * Builds the Moshi instance, Retrofit clients and API proxies from fields of UserRepository, with
 * kind picking which one invoke returns. Retrofit kinds share one shape: an OkHttp client from the
 * repository, a base URL and a Moshi converter using dependencies.moshi. Kinds 1 and 2 target the
 * content base URL, 3 and 4 the auth base URL, and 5 a local server. Kinds 6 to 10 call create on
 * other repository clients, and any kind outside 0 to 10 returns the repository's Moshi adapter
 * for User.
 */
package app.auth

import app.api.AuthApi
import app.api.ContentApi
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.PageSectionEntityAdaper
import com.velnemex.ethanol.repository.rmc.impl.TolerantCtaMapAdapter
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ServiceFactory(
    val dependencies: UserRepository,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Adapters registered with add are consulted before those from addLast, so the two
            // tolerant adapters take precedence over the general Kotlin factory for the types they
            // handle.
            0 -> return Moshi.Builder().add(TolerantCtaMapAdapter).add(PageSectionEntityAdaper).addLast(dependencies.kotlinJsonAdapterFactory).build()
            2 -> {
                val builder = Retrofit.Builder()
                builder.client(dependencies.likesClient)
                builder.baseUrl(contentBaseUrl())
                builder.addConverterFactory(MoshiConverterFactory.create(dependencies.moshi))
                return builder.build()
            }
            3 -> {
                val builder = Retrofit.Builder()
                builder.client(dependencies.loggingClient)
                builder.baseUrl(authBaseUrl())
                builder.addConverterFactory(MoshiConverterFactory.create(dependencies.moshi))
                return builder.build()
            }
            5 -> {
                val builder = Retrofit.Builder()
                builder.client(dependencies.loggingClient)
                val server = dependencies.moshiProvider
                // Base URL pointing at the local server's host and port
                val urlBuilder = HttpUrl.Builder()
                urlBuilder.scheme("http")
                // Reading the host name starts the server when it is not running yet.
                urlBuilder.host(server.hostName)
                urlBuilder.port(server.port)
                // Resolving "/" drops any path and yields a URL ending in a slash, which Retrofit
                // requires of a base URL; the !! throws if resolve returns null.
                builder.baseUrl(urlBuilder.build().resolve("/")!!)
                builder.addConverterFactory(MoshiConverterFactory.create(dependencies.moshi))
                return builder.build()
            }
            // Kinds 6 to 10 create an API instance from a lazily built client.
            7 -> return dependencies.clientTwo.create(ContentApi::class.java)
            8 -> return dependencies.clientFive.create(ContentApi::class.java)
            6 -> return dependencies.clientOne.create(ContentApi::class.java)
            10 -> return dependencies.clientFour.create(AuthApi::class.java)
            4 -> {
                val builder = Retrofit.Builder()
                builder.client(dependencies.backupLoggingClient)
                builder.baseUrl(authBaseUrl())
                builder.addConverterFactory(MoshiConverterFactory.create(dependencies.moshi))
                return builder.build()
            }
            1 -> {
                val builder = Retrofit.Builder()
                builder.client(dependencies.favoritesClient)
                builder.baseUrl(contentBaseUrl())
                builder.addConverterFactory(MoshiConverterFactory.create(dependencies.moshi))
                return builder.build()
            }
            9 -> return dependencies.clientThree.create(AuthApi::class.java)
            else -> return dependencies.moshi.adapter(User::class.java)
        }
    }

    companion object {
        /**
         * System property that points both backends at one server for runs and tests, e.g.
         * "http://127.0.0.1:8080": content requests then go to that URL and auth requests to its
         * "/api/" path. Unset, the production hosts below are used.
         */
        const val BACKEND_URL_PROPERTY = "ethanol.backend.url"

        /**
         * The property is read on every call, so a change affects only builders created
         * afterwards; its value is used verbatim.
         */
        fun contentBaseUrl(): String =
            System.getProperty(BACKEND_URL_PROPERTY) ?: "https://bff.streaming.example"

        fun authBaseUrl(): String =
            System.getProperty(BACKEND_URL_PROPERTY)?.let { it.trimEnd('/') + "/api/" }
                ?: "https://connect.media-group.example/api/"
    }
}
