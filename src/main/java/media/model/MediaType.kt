package media.model

/**
 * The media kind a buffer or track belongs to.
 */
enum class MediaType {
    Audio,
    Video,
}
