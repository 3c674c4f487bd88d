package app.auth

import com.velnemex.ethanol.repository.rmc.data.User

class SfrUserFunction(
    val dependencies: UserRepository,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kind 0 rebuilds the chain's request with a model query parameter. Any other kind parses a
     * JSON user, and null input gives null.
     */
    override fun invoke(idx: Any?): Any? =
        when (kind) {
            0 -> {
                val chain = idx as fi.z_2
                val request = chain.h()
                val urlBuilder = request.a.f()
                urlBuilder.a("model", "androidtv-sfr")
                val builder = request.b()
                builder.a = urlBuilder.c()
                chain.a(builder.b())
            }
            else -> {
                (idx as String?)?.let { dependencies.userAdapter.fromJson(it) as User? }
            }
        }
}
