/*
 * Converts a source's CMCD mode into its serialized surrogate, carrying the transmission mode
 * name, session-id choice, content id and excluded key names as a set; any mode other than Enabled
 * gives null.
 */
package app.util5

import app.serialization2.CmcdConfigSurrogate
import app.serialization2.Custom
import app.serialization2.GenerateMode
import app.serialization2.NoneAdState
import source.config.CmcdMode
import source.config.CmcdSessionId
import source.config.NoneMode
import source.config.ParcelableMode

/**
 * The CMCD setting of a source as its serialized surrogate; a disabled setting has none.
 */
fun ParcelableMode.toConfigInfo(): CmcdConfigSurrogate? =
    when (this) {
        is CmcdMode.Enabled -> CmcdConfigSurrogate(
            transmissionMode.name,
            when (val id = sessionId) {
                is CmcdSessionId.Custom -> Custom(id.value)
                // This branch matches by equality with NoneMode.INSTANCE, and any other non-Custom
                // session id falls through to GenerateMode.
                NoneMode.INSTANCE -> NoneAdState.INSTANCE
                else -> GenerateMode
            },
            contentId,
            excludedKeys.map { it.keyName }.toSet(),
        )
        else -> null
    }
