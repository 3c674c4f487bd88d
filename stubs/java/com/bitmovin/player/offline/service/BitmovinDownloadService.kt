// Stand-in for the Bitmovin player SDK's download service (not served by Maven Central): the
// Service that runs offline downloads. Only what the app's files call is here.
package com.bitmovin.player.offline.service

import android.app.Service
import androidx.media3.exoplayer.scheduler.Requirements
import offline.DeviceStateRequirement

abstract class BitmovinDownloadService : Service() {
    companion object {
        /** Device states every download needs unless configured otherwise: a network. */
        @JvmField
        val defaultOfflineOptions: Set<DeviceStateRequirement> = setOf(DeviceStateRequirement.Network)

        /** The same default as media3 requirements: a network. */
        @JvmField
        val defaultRequirements = Requirements(Requirements.NETWORK)
    }
}
