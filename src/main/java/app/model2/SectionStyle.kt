package app.model2

/**
 * Tile style of a section (backend "type_tuile" without hyphens, upper-cased); DEFAULT otherwise.
 */
enum class SectionStyle { DEFAULT, BANNER, DIRECT, REPRISEDELECTURE, TOP10 }
