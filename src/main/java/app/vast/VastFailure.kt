/*
 * Holds a failed result as an Item: its error code, batch and wrapper list.
 */
package app.vast

import vast.Batch
import errors.VastErrorCode

data class Failure(
    val error: VastErrorCode,
    val wrapper: Batch,
    val wrappers: List<*>
) : Item
