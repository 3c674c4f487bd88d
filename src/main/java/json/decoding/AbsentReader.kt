/*
 * Pairs a mutable flag with a w_2 built from the descriptor and readIfAbsent.
 */
package json.decoding

import bi.w_2
import kotlinx.serialization.descriptors.SerialDescriptor

internal class AbsentReader(
    descriptor: SerialDescriptor
) {
    var flag = false
    val reader = w_2(descriptor, this::readIfAbsent)
}
