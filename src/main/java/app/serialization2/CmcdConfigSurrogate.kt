/*
 * Holds the four elements that CmcdConfigSurrogateSerializer reads and writes; each has a default
 * of "Header", GenerateMode, null or an empty set. With a seen mask of 5, the mask constructor
 * keeps the given transmission mode and content id. It sets sessionId to GenerateMode and
 * excludedKeys to empty.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.LazyThreadSafetyMode

@Serializable(with = CmcdConfigSurrogateSerializer::class)
data class CmcdConfigSurrogate(
  val transmissionMode: String,
  val sessionId: AdState?,
  val contentId: String?,
  val excludedKeys: Set<String>,
) {
  /**
   * Uses the given value of each element whose bit is set in [seen] and the default value of every other element.
   */
  constructor(
    seen: Int,
    transmissionMode: String?,
    sessionId: AdState?,
    contentId: String?,
    excludedKeys: Set<String>?,
  ) : this(
    if ((seen and 1) == 0) "Header" else transmissionMode!!,
    if ((seen and 2) == 0) GenerateMode else sessionId,
    if ((seen and 4) == 0) null else contentId,
    if ((seen and 8) == 0) emptySet() else excludedKeys!!,
  )

  companion object {
    // Indexed by element position; entries 0 and 2 are null because the serializer builds those
    // string serializers directly.
    @JvmField
    val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
      null,
      lazy(LazyThreadSafetyMode.PUBLICATION) { CmcdSessionIdSurrogateCompanion.serializer() },
      null,
      lazy(LazyThreadSafetyMode.PUBLICATION) { SetSerializer(String.serializer()) },
    )
  }

}
