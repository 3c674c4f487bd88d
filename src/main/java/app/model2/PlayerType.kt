package app.model2

/**
 * Kind of next-video ("binge") chaining; unknown kinds map to UNITAIRE.
 */
enum class PlayerType { UNITAIRE }
