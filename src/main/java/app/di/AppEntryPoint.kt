package app.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Gives code outside the graph (MainActivityFactory) the app's component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    val appComponent: AppComponent
}
