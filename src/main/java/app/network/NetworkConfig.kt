package app.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The player's network settings (PlayerConfig.networkConfig).
 */
@Parcelize
class NetworkConfig : Parcelable
