/*
 * Holds a shape element of a wireframe and writes it to a Gson JsonObject, leaving out whichever
 * of clip, shapeStyle and border are null.
 */
package app.wireframe

import com.google.gson.JsonObject

data class ShapeWireframe(
    val id: Long,
    val x: Long,
    val y: Long,
    val width: Long,
    val height: Long,
    val clip: Clip? = null,
    val shapeStyle: ShapeStyle?,
    val border: Border? = null
) : Wireframe() {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it.
     */
    val type: String = "shape"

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
        obj.addProperty("type", type)
        return obj
    }
}
