package app.auth

import okhttp3.Interceptor

/**
 * Version step of the content clients (moved out of ActionHandler, kind 0): puts "v1" in front of the
 * request path unless it is already there. [kind] only tells the call sites apart.
 */
class VersionProvider(val kind: Int) : (Any?) -> Any? {
    override fun invoke(idx: Any?): Any? {
        val chain = idx as Interceptor.Chain
        val url = chain.request().url
        val urlBuilder = url.newBuilder()
        val pathSegments = url.pathSegments
        // Prefixes the path with the v1 segment when it is missing
        if (!pathSegments.isEmpty() && pathSegments.get(0) != "v1") {
            // Example: /movies/42 becomes /v1/movies/42. A path whose first segment is
            // already v1, or an empty segment list, passes through unchanged.
            urlBuilder.encodedPath("/")
            urlBuilder.addPathSegment("v1")
            for (segment in pathSegments) {
                val pathSegment = segment as String
                urlBuilder.addPathSegment(pathSegment)
            }
        }

        // Rebuilds from the original request, so only the URL is replaced.
        val builder = chain.request().newBuilder()
        builder.url(urlBuilder.build())
        return chain.proceed(builder.build())
    }
}
