package ads.coroutines

import androidx.media3.common.TrackGroup

class ComponentRegistry {
    var nextId = 0
    val holder = { (nextId++).toString() }
    val components = LinkedHashMap<Any, Any>()

    // looks up the component registered under the given id
    fun findComponent(bundleId: String): TrackGroup? {

        // Matches on the map's value, not its key, and returns the key. Scans a copy in insertion
        // order; a key that is not a TrackGroup throws.
        return components.toList().firstOrNull { it.second == bundleId }

            ?.let { (component) ->
                component as TrackGroup
            }
    }


}
