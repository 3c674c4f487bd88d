package ads.model

/**
 * The progress marks of an ad that the quartile events report; fraction is the share of the ad's
 * duration at which each is reached (player.events.PlayerEventHandler compares the played share).
 */
enum class AdQuartile(val fraction: Double) {
    FirstQuartile(0.25),
    MidPoint(0.5),
    ThirdQuartile(0.75),
}
