package ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The player's style settings (PlayerConfig.styleConfig).
 */
@Parcelize
class StyleConfig : Parcelable
