package app.model2

/**
 * Load state of one list section of a page: waiting to load, loading, loaded, or failed.
 */
enum class SectionLoadState {
    TO_LOAD,
    LOADING,
    LOADED,
    ERROR,
}
