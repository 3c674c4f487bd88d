package app.config

import app.flavor.Environment

/** The backend environment this build is made for. */
object EnvironmentFlavor {
    val current: Environment = Environment.PROD
}
