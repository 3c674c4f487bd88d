package sources

/**
 * Source kind a per-source state starts with; only the default is named by the code.
 */
enum class DefaultSource {
    DEFAULT,
}
