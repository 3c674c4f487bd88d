/*
 * Lets Moshi decode IPageSectionEntity polymorphically: each section is read whole as a raw JSON
 * value, then re-decoded by the player or list adapter depending on its type key.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

internal object PageSectionEntityAdaper {

    /**
     * Moshi supplies both adapter parameters; a type of exactly player selects the player adapter,
     * and every other value falls through to the list adapter.
     */
    @FromJson
    fun fromJson(reader: JsonReader, playerSectionEntityAdapter: JsonAdapter<PagePlayerSectionEntity>, listSectionEntityAdapter: JsonAdapter<PageListSectionEntity>): IPageSectionEntity? {
        // The section must be a JSON object with a string type, otherwise these casts throw.
        val json = reader.readJsonValue() as Map<*, *>
        return if (json["type"] as String == "player") {
            playerSectionEntityAdapter.fromJsonValue(json)
        } else {
            listSectionEntityAdapter.fromJsonValue(json)
        }
    }

    @ToJson
    fun toJson(obj: IPageSectionEntity): String {
        throw UnsupportedOperationException("Not implemented")
    }
}
