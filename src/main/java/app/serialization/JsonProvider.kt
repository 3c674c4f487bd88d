package app.serialization

import kotlinx.serialization.json.Json

/** The project's Json (lazyNine's, with its serializers module), under the name the web UI's controller and bridge read it by. */
object JsonProvider {
    val json: Json get() = lazyNine.value
}
