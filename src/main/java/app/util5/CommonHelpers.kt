package app.util5

import futures.AtomicHolder
import futures.Listeners
import futures.Node
import app.transform.TransformTarget
import java.io.Reader
import java.io.StringWriter
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Subclasses supply the six abstract operations. The companion helpers need no instance.
 */
abstract class CommonHelpers {
    abstract fun checkBounds(a: AtomicHolder, b: Listeners?, c: Listeners?): Boolean
    abstract fun checkValues(a: AtomicHolder, b: Any?, c: Any?): Boolean
    abstract fun checkHandles(a: AtomicHolder, b: Node?, c: Node?): Boolean
    abstract fun setTransform(a: TransformTarget, b: Float, c: Float)
    abstract fun connectNodes(a: Node, b: Node?)
    abstract fun attachThread(a: Node, b: Thread?)

    companion object {
        @JvmStatic
        fun formatGenericName(name: String, serializers: List<Any?>): String {
            return buildString {
                append(name)
                serializers.joinTo(this, separator = ",", prefix = "<", postfix = ">") { it.toString() }
            }
        }

        // Converts each packed 32-bit integer half to a float and packs the raw float bits.
        @JvmStatic
        fun toRawFloatPair(packed: Long): Long {
            // Each half is read as a signed int and converted by value: 3 becomes 3.0f with bits
            // 0x40400000, and an upper half of 0xFFFFFFFF becomes -1.0f.
            val x = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
            // The mask removes sign extension from a negative float's bits so they cannot spill
            // into the upper half. The upper half needs no mask because shl 32 discards the high
            // bits.
            val y = java.lang.Float.floatToRawIntBits((packed and 0xFFFF_FFFFL).toInt().toFloat()).toLong() and 0xFFFF_FFFFL
            return x shl 32 or (y shl 0)
        }

        @JvmStatic
        fun checkToIndex(fromIndex: Int, size: Int) {
            if (fromIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun areLongsEqual(a: Long, b: Long): Boolean {
            return (a == b)
        }

        @JvmStatic
        fun annotationKClass(annotation: Annotation): KClass<*> {
            // The cast exposes annotationType(), which gives the annotation's declared interface
            // rather than the runtime class of the instance.
            val type = (annotation as java.lang.annotation.Annotation).annotationType()
            return toKClass(type)
        }

        @JvmStatic
        fun toJavaClass(kc: KClass<*>): Class<*> {
            // Throws ClassCastException for a KClass that is not a ClassBasedDeclarationContainer.
            return (kc as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun toWrapperClass(kc: KClass<*>): Class<*> {
            val c = (kc as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes, wrappers included, come back unchanged, while a primitive
            // such as int becomes java.lang.Integer.
            if (!c.isPrimitive) {
                return c
            }
            return when (c.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> c
            }
        }

        @JvmStatic
        fun toPrimitiveClass(kc: KClass<*>): Class<*>? {
            val c = (kc as ClassBasedDeclarationContainer).jClass
            // Returns null for any class that is neither primitive nor one of the nine wrapper
            // types.
            if (c.isPrimitive) {
                return c
            }
            return when (c.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun toKClass(c: Class<*>): KClass<*> {
            return Reflection.getOrCreateKotlinClass(c)
        }

        // Reads in 8192-char chunks until read returns -1. The reader is not closed here.
        @JvmStatic
        fun readAllText(reader: Reader): String {
            val stringWriter = StringWriter()
            val buffer = CharArray(8192)
            var read: Int = reader.read(buffer)
            while (read >= 0) {
                stringWriter.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return stringWriter.toString()
        }
    }
}
