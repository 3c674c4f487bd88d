package app.di

import android.app.Application

/**
 * Builds the app's component for the application's component manager.
 */
object ComponentFactory {
    fun create(application: Application): AppComponent = AppComponent(application)
}
