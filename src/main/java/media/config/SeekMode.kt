package media.config

/**
 * How a seek lands on the requested position.
 */
enum class SeekMode {
    Exact,
}
