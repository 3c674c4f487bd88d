package app.state

import app.auth.SsoLoginManager
import com.velnemex.ethanol.repositories.imagino.ImaginoRepository
import com.velnemex.ethanol.repositories.mediarithmics.MediarithmicsRepository

/**
 * The repositories that the use cases reach. authRepository is the one backend repository: auth,
 * config, pages and user lists all go through it; the analytics collectors have their own.
 */
class RepositoryCollection(val authRepository: SsoLoginManager) {
    val mediarithmicsRepository = MediarithmicsRepository()
    val imaginoRepository = ImaginoRepository()
}
