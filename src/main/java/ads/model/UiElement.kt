package ads.model

/** An IMA UI element that the player may prefer to show (`InternalImaConfig.preferredUiElements`). */
enum class UiElement {
    AdAttribution,
    Countdown,
}
