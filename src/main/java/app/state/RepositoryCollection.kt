package app.state

import app.auth.SsoLoginManager

/**
 * The repositories that the use cases reach. authRepository is the one backend repository: auth,
 * config, pages and user lists all go through it.
 */
class RepositoryCollection(val authRepository: SsoLoginManager)
