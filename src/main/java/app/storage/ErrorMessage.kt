/*
 * Supplies one of two fixed datastore error messages as a no-argument lambda. Kind 0 yields the
 * read message, and any other kind yields the write message.
 */
package app.storage

import kotlin.jvm.internal.Lambda

class ErrorMessage(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any {
        return if (kind == 0) {
            "Read error - blocks are in an unexpected order"
        } else {
            "Write error - Failed to serialize data for the datastore"
        }
    }

    companion object {
        @JvmField
        val READ_ERROR = ErrorMessage(0, 0)
        @JvmField
        val WRITE_ERROR = ErrorMessage(0, 1)
    }
}
