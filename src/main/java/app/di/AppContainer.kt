package app.di

import app.model2.Config
import app.state.RepositoryCollection

/**
 * Application-wide holder: the repositories, and the config once ConfigInitializer has loaded it.
 */
class AppContainer(val repositoryCollection: RepositoryCollection) {
    lateinit var config: Config
}
