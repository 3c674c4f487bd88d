package app.model2

/**
 * Display of a banner section (backend "affichage", upper-cased); STANDARD otherwise.
 */
enum class BannerType { STANDARD, IMMERSIF }
