package app.model2

/**
 * Image format of a section's cards (backend "format", upper-cased); PORTRAIT otherwise.
 */
enum class Format { PORTRAIT, LANDSCAPE, SQUARE, LOW, TOP10 }
