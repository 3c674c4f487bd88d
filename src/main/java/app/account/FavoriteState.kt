package app.account

/**
 * Outcome of the last add or remove of a favourite, as AccountViewModel.applyFavoriteChange
 * records it.
 */
enum class FavoriteState {
    Added,
    Removed,
    Failed,
}
