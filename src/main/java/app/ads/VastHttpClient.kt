package app.ads

/** Opens the requests of the ad client (VAST/VMAP documents and tracking pixels); MediaSessionHolder is the one the player builds. */
fun interface VastHttpClient {
    fun createSession(adMarkerId: String): VastRequest
}
