/*
 * Wraps an i_2 and forwards the a, b, f and m accessors, toString and hashCode to it, so the
 * wrapper reports the same values as the wrapped object.
 */
package app.support

import yc.i_2

class HexStringDelegate(@JvmField val delegate: i_2) : i_2(), pc.a {

    override fun a(): String {
        return delegate.a()
    }

    override fun b(): Long {
        return delegate.b()
    }

    /**
     * Two wrappers are equal exactly when their delegates are equal, which matches hashCode
     * returning the delegate's hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HexStringDelegate) {
            return false
        }
        return delegate == other.delegate
    }

    override fun f(): Long {
        return delegate.f()
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun m(): String {
        return delegate.m()
    }

    override fun toString(): String {
        return delegate.toString()
    }
}
