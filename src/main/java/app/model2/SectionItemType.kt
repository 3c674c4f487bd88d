package app.model2

/**
 * Type of a settings item (backend "type", upper-cased); unknown types map to UNK. The settings
 * detail draws per type: LOGIN the account's login/logout button, SCREENSAVER the on/off choice of
 * LoginPanel kind 0 (the stored "enabled" flag, whose toasts name the login modes; the screensaver's
 * own switch is the menu's), CONSENT the button to the consent preferences, HTML and QRCODE the
 * item's HTML text and QR code.
 */
enum class SectionItemType { LOGIN, HTML, QRCODE, CONSENT, SCREENSAVER, UNK }
