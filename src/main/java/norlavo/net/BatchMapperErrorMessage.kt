/*
 * Turns an integer message id into a fixed log text through invoke, so each companion instance can
 * be passed wherever a () -> String message supplier is expected. The text is produced only when
 * invoke is called.
 */
package norlavo.net

private const val SESSION_REPLAY_BATCHES_TO_SEGMENT_MAPPER_MSG_UNABLE_TO_DESERIALIZE_ENRICHED_RECORD =
    "SR BatchesToSegmentMapper: unable to deserialize EnrichedRecord"

internal class BatchMapperErrorMessage(private val messageId: Int) : () -> String {
    /**
     * Several ids share one text: 0 and 1 give the deserialization message, 3 through 6 the
     * request body message, and 10 plus any unlisted id the bytearray conversion message.
     */
    override fun invoke() = when (messageId) {
        0 -> SESSION_REPLAY_BATCHES_TO_SEGMENT_MAPPER_MSG_UNABLE_TO_DESERIALIZE_ENRICHED_RECORD
        1 -> SESSION_REPLAY_BATCHES_TO_SEGMENT_MAPPER_MSG_UNABLE_TO_DESERIALIZE_ENRICHED_RECORD
        2 -> "SR BatchesToSegmentMapper: Enriched record was missing the context information"
        3,4,5,6 -> "Error creating request body"
        7 -> "Unable to add any sections to request body"
        8 -> "No resources to send"
        9 -> "There were multiple applicationIds associated with the resources"
        10 -> "Error converting request body to bytearray"
        else -> "Error converting request body to bytearray"
    }
    /**
     * Ready-made instances, one per id from 0 to 11; the paired names resolve to identical text.
     */
    companion object {
        val deserializeFailure = BatchMapperErrorMessage(0)
        val deserializeFailureAlt = BatchMapperErrorMessage(1)
        val missingContext = BatchMapperErrorMessage(2)
        val requestBodyError = BatchMapperErrorMessage(3)
        val requestBodyErrorAlt = BatchMapperErrorMessage(4)
        val requestBodyErrorSecond = BatchMapperErrorMessage(5)
        val requestBodyErrorThird = BatchMapperErrorMessage(6)
        val noSectionsAdded = BatchMapperErrorMessage(7)
        val noResources = BatchMapperErrorMessage(8)
        val multipleApplicationIds = BatchMapperErrorMessage(9)
        val bytesConversionError = BatchMapperErrorMessage(10)
        val bytesConversionErrorAlt = BatchMapperErrorMessage(11)
    }
}
