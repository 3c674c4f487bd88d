package ads.model

/**
 * The progress marks of an ad that the quartile events report.
 */
enum class AdQuartile {
    FirstQuartile,
    MidPoint,
    ThirdQuartile,
}
