package tiles

/**
 * The sizes of a tile button (VastParserUtils.ContentTypeButton). The button draws them by ordinal:
 * 35x35, 125x35, 250x40, 170x35 and 160x35 dp; the order of the named ones is a guess (the
 * settings tile the square one, then small < large, medium between). No file names a fifth.
 */
enum class TileSize {
    settings,
    small,
    large,
    medium,
}
