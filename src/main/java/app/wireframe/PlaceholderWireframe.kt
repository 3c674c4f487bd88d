/*
 * Holds a placeholder element of a wireframe and writes it to a Gson JsonObject with its geometry,
 * an optional clip, the type "placeholder", and the label only when present.
 */
package app.wireframe

import com.google.gson.JsonObject

data class PlaceholderWireframe(
    val id: Long,
    val x: Long,
    val y: Long,
    val width: Long,
    val height: Long,
    val clip: Clip?,
    val label: String?
) : Wireframe() {
    override fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.y(id, "id")
        obj.y(x, "x")
        obj.y(y, "y")
        obj.y(width, "width")
        obj.y(height, "height")
        clip?.let { obj.add("clip", it.toJson()) }
        obj.addProperty("type", "placeholder")
        label?.let { obj.addProperty("label", it) }
        return obj
    }
}
