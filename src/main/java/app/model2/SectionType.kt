package app.model2

/**
 * Section type sent by the backend (upper-cased); unknown types map to UNK.
 */
enum class SectionType { HEROBANNER, HEROBANNERFIP, RAIL, REPRISEDELECTURE, UNK }
