package classpath

import loader.ResourceLoader

class ClassResource(val type: Class<*>, val resourceLoader: ResourceLoader) {
    /** Returns the path of this class relative to its classpath root. */
    val resourcePath: String
        get() = type.name.replace('.', '/') + ".class"

    /**
     * Equality and hash use only type, so two instances with different resource loaders count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassResource && type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return ClassResource::class.java.name + ": " + type
    }

}
