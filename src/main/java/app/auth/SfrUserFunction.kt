/*
 * Kind 0 works as an OkHttp interceptor: it appends model=androidtv-sfr to the request URL and
 * proceeds with the rebuilt request. Any other kind parses a JSON string into a User with the
 * repository's adapter and gives null for null input.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.data.User
import okhttp3.Interceptor

class SfrUserFunction(
    val dependencies: UserRepository,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(idx: Any?): Any? =
        when (kind) {
            0 -> {
                val chain = idx as Interceptor.Chain
                val request = chain.request()
                val urlBuilder = request.url.newBuilder()
                urlBuilder.addQueryParameter("model", "androidtv-sfr")
                val builder = request.newBuilder()
                builder.url(urlBuilder.build())
                chain.proceed(builder.build())
            }
            else -> {
                (idx as String?)?.let { dependencies.userAdapter.fromJson(it) as User? }
            }
        }
}
