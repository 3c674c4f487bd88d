package app.playback

import kotlin.reflect.KClass

/**
 * Registration of a store by its state class and optional store id
 */
internal data class StoreRegistration(
    val stateClass: KClass<*>,
    val storeId: String?
)
