/*
 * Pairs a class with a session replay wireframe mapper, keyed by the class alone. equals and
 * hashCode ignore the mapper, so two wrappers for the same type are equal even when their mappers
 * differ.
 */
package norlavo

import com.datadog.android.sessionreplay.recorder.mapper.BaseWireframeMapper

internal class MapperTypeWrapper(
    val type: Class<*>,
    val mapper: BaseWireframeMapper<*>
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != MapperTypeWrapper::class.java -> return false
            else -> {
                when {
                    this.type != (other as? MapperTypeWrapper)?.type -> false
                    else -> true
                }
            }
        }
    }

    override fun hashCode(): Int {
        return this.type.hashCode()
    }

    override fun toString(): String {
        return "MapperTypeWrapper(type=" + this.type + ", mapper=" + this.mapper + ")"
    }
}
