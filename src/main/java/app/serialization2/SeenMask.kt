package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// The check the mask constructors of the surrogates run for the Java serializers: every bit of
// goldenMask (the required elements) must be set in seen, or the missing ones are reported.
@OptIn(InternalSerializationApi::class)
internal fun checkSeen(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) {
    if (seen and goldenMask != goldenMask) throwMissingFieldException(seen, goldenMask, descriptor)
}
