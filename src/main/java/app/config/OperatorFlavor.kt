package app.config

/**
 * The operator this build is made for. "retail" makes no automatic login; "sfr" first tries the
 * partner token (AutomaticAuthProvider). This build is the partner's: the first commit ships its
 * analytics (com/velnemex/ethanol/sfr), fixes the ad brand to SFR and asks the backend for model
 * androidtv-sfr.
 */
object OperatorFlavor {
    const val current: String = "sfr"

    /** The client id that the auth API is called with. */
    const val clientId: String = "ethanol-tv"
}
