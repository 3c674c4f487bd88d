// Stand-in for the Bitmovin player SDK's download service (not served by Maven Central): the
// Service that runs offline downloads. Only what the app's files call is here.
package com.bitmovin.player.offline.service

import android.app.Service

abstract class BitmovinDownloadService : Service()
