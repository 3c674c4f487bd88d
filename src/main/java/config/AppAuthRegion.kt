package config

/** The authentication region: the backend environment of the build. */
typealias AppAuthRegion = app.flavor.Environment
