package app.network

import android.os.Parcelable
import app.abr.AbrType
import kotlinx.parcelize.Parcelize

/**
 * The player's network settings (PlayerConfig.networkConfig).
 */
@Parcelize
class NetworkConfig(val abrType: AbrType = AbrType.STANDARD) : Parcelable
