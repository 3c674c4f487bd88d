package reflect.callers

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import reflect.support.checkObjectCall

/**
 * Calls a constructor with a bound receiver passed first. In mode 0 the constructor
 * also takes a trailing marker argument, which is passed as null.
 */
internal class ConstructorCaller(
    constructor: Constructor<*>,
    val receiver: Any?,
    val mode: Int
) : AbstractCaller<Constructor<*>>(
    constructor, constructor.declaringClass,
    null,
    constructorParameterTypes(constructor, mode)
), ReceiverBoundCaller {

    companion object {
        /**
         * Mode 1 drops only the first parameter, the receiver. Any other mode drops the first and last, so (R, A, B, M)
         * becomes (A, B), and two or fewer parameters become an empty list.
         */
        private fun constructorParameterTypes(constructor: Constructor<*>, mode: Int): Array<Type> {
            val genericParameterTypes = constructor.genericParameterTypes
            return when (mode) {
                1 -> genericParameterTypes.drop(1).toTypedArray()
                // Leaves out the receiver and the trailing marker
                else -> if (genericParameterTypes.size <= 2) emptyArray()
                else genericParameterTypes.copyOfRange(1, genericParameterTypes.size - 1)
            }
        }
    }

    override fun call(args: Array<*>): Any? {
        if (mode == 0) {
            checkObjectCall(this, args)
            // The receiver goes first and null fills the trailing marker, around the caller's
            // arguments checked just above.
            return member.newInstance(receiver, *args, null)
        }
        checkObjectCall(this, args)
        return member.newInstance(receiver, *args)
    }
}
