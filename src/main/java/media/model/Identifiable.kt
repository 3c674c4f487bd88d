package media.model

/**
 * A track quality or track that the UI lists by its label.
 */
interface Identifiable {
    val label: String?
}
