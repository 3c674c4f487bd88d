package app.auth

import app.api.AuthApi
import app.api.ContentApi
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.PageSectionEntityAdaper
import com.velnemex.ethanol.repository.rmc.impl.TolerantCtaMapAdapter
import com.squareup.moshi.Moshi

class ServiceFactory(
    val dependencies: UserRepository,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // addLast places the shared factory after both custom adapters. Moshi then consults
            // those adapters first for the types they handle.
            0 -> return Moshi.Builder().add(TolerantCtaMapAdapter).add(PageSectionEntityAdaper).addLast(dependencies.jsonAdapterFactory).build()
            // Kinds 1 and 2 share a base URL and differ only in the client. Likewise for 3 and 4.
            2 -> {
                val builder = i4.i_2(4)
                builder.C(dependencies.likesClient)
                builder.x("https://bff.streaming.example")
                builder.t(Di.a.c(dependencies.moshi))
                return builder.y()
            }
            3 -> {
                val builder = i4.i_2(4)
                builder.C(dependencies.loggingClient)
                builder.x("https://connect.media-group.example/api/")
                builder.t(Di.a.c(dependencies.moshi))
                return builder.y()
            }
            5 -> {
                val builder = i4.i_2(4)
                builder.C(dependencies.loggingClient)
                val server = dependencies.moshiProvider.value
                // Base URL pointing at the local server's host and port
                val urlBuilder = Gb.c_2(1)
                urlBuilder.l("http")
                server.D0()
                // l must be non-null after D0(); otherwise the !! throws.
                urlBuilder.e(server.l!!.address.canonicalHostName)
                server.D0()
                urlBuilder.i(server.k)
                // The !! throws when resolving "/" against the built URL yields null.
                builder.w(urlBuilder.c().g("/")?.c()!!)
                builder.t(Di.a.c(dependencies.moshi))
                return builder.y()
            }
            // Kinds 6 to 10 create an API instance from a client read through value.
            7 -> return dependencies.clientTwo.value.b(ContentApi::class.java)
            8 -> return dependencies.clientFive.value.b(ContentApi::class.java)
            6 -> return dependencies.clientOne.value.b(ContentApi::class.java)
            10 -> return dependencies.clientFour.value.b(AuthApi::class.java)
            4 -> {
                val builder = i4.i_2(4)
                builder.C(dependencies.backupLoggingClient)
                builder.x("https://connect.media-group.example/api/")
                builder.t(Di.a.c(dependencies.moshi))
                return builder.y()
            }
            1 -> {
                val builder = i4.i_2(4)
                builder.C(dependencies.favoritesClient)
                builder.x("https://bff.streaming.example")
                builder.t(Di.a.c(dependencies.moshi))
                return builder.y()
            }
            9 -> return dependencies.clientThree.value.b(AuthApi::class.java)
            else -> return dependencies.moshi.adapter(User::class.java)
        }
    }
}
