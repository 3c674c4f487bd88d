/*
 * Holds an image element of a wireframe and turns it into a Gson JsonObject. toJson writes the
 * geometry first, then the optional nested parts, then the fixed type "image".
 */
package app.wireframe

import com.google.gson.JsonObject

data class ImageWireframe(
    val id: Long,
    val x: Long,
    val y: Long,
    val width: Long,
    val height: Long,
    val clip: Clip?,
    val shapeStyle: ShapeStyle?,
    val border: Border?,
    val base64: String?,
    var resourceId: String?,
    val mimeType: String?,
    var isEmpty: Boolean?
) : Wireframe() {
    override fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.y(id, "id")
        obj.y(x, "x")
        obj.y(y, "y")
        obj.y(width, "width")
        obj.y(height, "height")
        clip?.let { obj.add("clip", it.toJson()) }
        shapeStyle?.let { obj.add("shapeStyle", it.toJson()) }
        border?.let { obj.add("border", it.toJson()) }
        obj.addProperty("type", "image")
        // Each null field is skipped, so its key is missing from the JSON rather than set to null.
        base64?.let { obj.addProperty("base64", it) }
        resourceId?.let { obj.addProperty("resourceId", it) }
        mimeType?.let { obj.addProperty("mimeType", it) }
        isEmpty?.let { obj.addProperty("isEmpty", it) }
        return obj
    }
}
