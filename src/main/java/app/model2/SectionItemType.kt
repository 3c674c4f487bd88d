package app.model2

/**
 * Type of a settings item (backend "type", upper-cased); unknown types map to UNK.
 */
enum class SectionItemType { UNK }
