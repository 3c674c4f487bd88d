package source.config

/**
 * Loading state of a source.
 */
enum class LoadingState {
    Unloaded,
    Loading,
    Loaded,
}
