package ads.model

/**
 * The document type behind an ad tag URL.
 */
enum class AdTagType {
    Vast,
    Vmap,
    Unknown,
}
