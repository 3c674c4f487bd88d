package app.ui.banner

/** The banner configuration read from a json document of a supported format version. */
class BannerConfig(val kind: Int)
