package cast

/**
 * Starting and stopping a cast session and asking whether one is running or possible, as the
 * player's JavaScript bridge (app.player4.PlayerBridge) and PlayerImpl call it.
 */
interface CastController {
    fun isCastAvailable(): Boolean

    fun isCasting(): Boolean

    fun startCastSession()

    fun stopCastSession()
}
