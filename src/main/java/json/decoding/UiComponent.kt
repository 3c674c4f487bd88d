package json.decoding

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import navigation.RequestDispatcher

/** Gives the feature initializers the dispatcher that collects their routes. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface UiComponent {
    fun requestDispatcher(): RequestDispatcher
}
