/*
 * Holds a model name string as a parcelable BaseConfig subclass.
 */
package media.config

import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelName @JvmOverloads constructor(
        val name: String
): BaseConfig()
