package app.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that hands the chain to [callback], which proceeds with it and returns the
 * response. [kind] only tells the call sites apart.
 */
class CallbackInterceptor(private val callback: (Any?) -> Any?, val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = callback(chain) as Response
}
