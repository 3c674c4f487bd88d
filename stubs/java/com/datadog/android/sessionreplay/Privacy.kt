// Stand-in for the Datadog Session Replay SDK's privacy levels (dd-sdk-android-session-replay 2.26.2 is
// not served): what a replay masks of images, touches and text.
package com.datadog.android.sessionreplay

enum class ImagePrivacy { MASK_NONE, MASK_LARGE_ONLY, MASK_ALL }

enum class TouchPrivacy { SHOW, HIDE }

enum class TextAndInputPrivacy { MASK_SENSITIVE_INPUTS, MASK_ALL_INPUTS, MASK_ALL }
