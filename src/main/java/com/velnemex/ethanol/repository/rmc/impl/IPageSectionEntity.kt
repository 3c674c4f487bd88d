/*
 * Sealed root for page section types, each of which exposes an id.
 */
package com.velnemex.ethanol.repository.rmc.impl

import androidx.annotation.Keep

/**
 * Kept from code shrinking.
 */
@Keep
internal sealed interface IPageSectionEntity {
    val id: String
}
