package cast

/**
 * Kind of media a source is shown as on a Cast receiver; its ordinal is the Cast metadata type
 * (0 generic, 1 movie, 2 TV show, 3 music track).
 */
enum class MediaCategory {
    Generic,
    Movie,
    TvShow,
    MusicTrack,
}
