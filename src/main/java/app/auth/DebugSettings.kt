package app.auth

/**
 * Build-level debug switch: a release build logs only the request lines of the backend clients.
 */
object DebugSettings {
    @JvmStatic
    fun isDebug(): Boolean = false
}
