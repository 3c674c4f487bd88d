package app.model2

/**
 * Load state of a page section: TO_LOAD until it is fetched, LOADING meanwhile, then LOADED or
 * ERROR.
 */
enum class SectionLoadState { TO_LOAD, LOADING, LOADED, ERROR }
