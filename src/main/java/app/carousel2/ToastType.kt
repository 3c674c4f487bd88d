package app.carousel2

/**
 * Colour kind of a toast shown through ToastViewModel.showToast.
 */
enum class ToastType {
    DEFAULT,
    GREEN,
    RED,
}
