/*
 * Hands Moshi the hand-written adapters for ConsentMode, Purpose and CustomPurpose by exact type,
 * and returns null for any other type.
 */
package consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object ConsentAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = when (type) {
        ConsentMode::class.java -> ConsentModeAdapter
        Purpose::class.java -> PurposeAdapter
        CustomPurpose::class.java -> CustomPurposeAdapter
        else -> null
    }
}
