/*
 * Supplies Moshi with EntrySetJsonAdapter instances for exactly two types, ignoring annotations: a
 * set of Descriptor, and TrackEvent. The set adapter (kind 1) reads and writes through a
 * Map<String, Any> adapter. The TrackEvent adapter (kind 0) hands its data to whatever adapter
 * Moshi returns for SET_TYPE, which is the kind-1 adapter when this factory is installed in that
 * Moshi.
 */
package app.analytics2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import analytics.piano.events.Descriptor
import analytics.piano.events.TrackEvent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class EntryAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        when {
            // Matches by equality with SET_TYPE only, so sets of any other element type fall
            // through to the null branch.
            type == SET_TYPE -> {
                val delegate =
                    moshi
                        .adapter<Any?>(
                            Types.newParameterizedType(
                                Map::class.java,
                                String::class.java,
                                Any::class.java,
                            )
                        )

                return EntrySetJsonAdapter(delegate, 1)
            }
            type == TrackEvent::class.java -> {
                val delegate =
                    moshi
                        .adapter<Any?>(SET_TYPE)

                return EntrySetJsonAdapter(delegate, 0)
            }
            else -> {
                // Returning null lets Moshi try its next factory for this type.
                return null
            }
        }
    }

    companion object {
        @JvmField
        val SET_TYPE: ParameterizedType =
            Types.newParameterizedType(
                Set::class.java,
                Descriptor::class.java,
            )
    }

}
