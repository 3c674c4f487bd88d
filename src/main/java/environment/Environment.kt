package environment

import app.config.EnvironmentFlavor

/**
 * The environment that the player's info events name ("Source created with environment ...").
 * The build names one environment, the backend flavour it is made for
 * ([EnvironmentFlavor.current]); its name is read once, on first use.
 */
object Environment {
    val current: Lazy<String> = lazy { EnvironmentFlavor.current.name }
}
