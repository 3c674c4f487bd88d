package app.flavor

/** The backend environments a build can target. */
enum class Environment { PREPROD, PROD }
