package app.config

/**
 * The operator this build is made for. "retail" makes no automatic login; "sfr" first tries the
 * partner token (AutomaticAuthProvider).
 */
object OperatorFlavor {
    const val current: String = "retail"

    /** The client id that the auth API is called with. */
    const val clientId: String = "ethanol-tv"
}
