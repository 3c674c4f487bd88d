package app.drm3

import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import app.drm2.ClearKeyConfig
import app.media2.MediaUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * The licence callback of a ClearKey config (the ClearKey kind of app/drm/ResponseTemplate, left
 * out): the keys are answered locally as a JSON Web Key set of type "temporary". A key without a
 * kid of its own takes the first key id of the request.
 */
class ClearKeyLicenseCallback(config: ClearKeyConfig) : MediaDrmCallback {
    private val template: String = JsonObject(
        linkedMapOf(
            "type" to JsonPrimitive("temporary"),
            "keys" to JsonArray(config.entries.map { MediaUtils.toJsonWebKey(it, PLACEHOLDER) }),
        )
    ).toString()

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        throw UnsupportedOperationException()
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val json = Json.parseToJsonElement(request.data.decodeToString())
        val kids = (json as? JsonObject)?.get("kids") as? JsonArray
        val kid = kids?.get(0)?.jsonPrimitive?.content ?: ""
        return template.replace(PLACEHOLDER, kid).encodeToByteArray()
    }

    private companion object {
        const val PLACEHOLDER = "{{BIT-PLACEHOLDER}}"
    }
}
