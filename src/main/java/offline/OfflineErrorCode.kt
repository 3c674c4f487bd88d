package offline

/**
 * Codes of the errors the offline (download) part reports. The JSON form carries the number
 * (OfflineErrorCodeSerializer); no file of the app gives these numbers, so they are the app's
 * own: 3000 and up, in declaration order. Only the code that a file names is listed.
 */
enum class OfflineErrorCode(@JvmField val value: Int) {
    FileAccessDenied(3000),
}
