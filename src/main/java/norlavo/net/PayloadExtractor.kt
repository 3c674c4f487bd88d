/*
 * Casts a pair's first element to JsonObject; any other type throws ClassCastException.
 */
package norlavo.net

import com.google.gson.JsonObject

internal object PayloadExtractor : (Pair<*, *>) -> JsonObject {
    override operator fun invoke(pair: Pair<*, *>): JsonObject {
        return pair.first as JsonObject
    }
}
