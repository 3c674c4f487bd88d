// Stand-in for the player SDK's subtitle view (not served by Maven Central): a plain FrameLayout
// beside the player view; it draws no cues.
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout

class SubtitleView(context: Context) : FrameLayout(context)
