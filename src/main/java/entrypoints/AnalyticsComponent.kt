package entrypoints

import app.di.AppContainer

/** Entry point to the app's container, for the analytics initializers; AppComponent implements it. */
interface AnalyticsComponent {
    fun appContainer(): AppContainer
}
