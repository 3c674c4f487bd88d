package app.model2

/**
 * Card size of a section (backend "taille", upper-cased); LOW otherwise.
 */
enum class CardSize { LOW, MEDIUM, HIGH, BANNER, PANORAMIC, PORTRAIT, RDL }
