package app.util7

class FunctionKey(val key: Any, val function: Function0<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact class, so a subclass instance never equals a FunctionKey, even with
        // the same key.
        if (other == null || other.javaClass != FunctionKey::class.java) {
            return false
        }
        val otherKey = other as FunctionKey
        if (key != otherKey.key) {
            return false
        }
        return true
    }

    // Only the key takes part in equality, the function is ignored.
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
