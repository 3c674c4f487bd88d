package ads.manager

/** How an ad's media is delivered (AdModelConverter.toAdMetadata: a progressive ad source or any other). */
enum class AdDeliveryType {
    Progressive,
    Streaming,
}
