/*
 * Builds and sends one in-session user activity that carries a single event. It first waits for
 * the SSO account id. It then copies the caller's attributes, adds the consent string when one can
 * be read, and sets cast_view to false. Finally it serializes the activity with
 * userActivityAdapter and passes the JSON to sendEvent. Any Exception along the way is logged and
 * not rethrown.
 */
package app.analytics3

import android.util.Log
import app.login2.AdvertisingIdProvider
import com.velnemex.ethanol.common.analytics.mediarithmics.UserActivity
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEvent
import io.didomi.sdk.Didomi

internal suspend fun MediaRithmicsTracker.sendUserEvent(eventAttributes: Map<String, Any?>) {
  try {
    awaitSsoAccountId()
    val adId = AdvertisingIdProvider.getAdvertisingId(context)
    val now = System.currentTimeMillis()

    val mergedAttributes =
      eventAttributes.toMutableMap().apply {
        // If reading the consent status throws anything, tc_string is left out and the event is
        // still sent.
        val tcString =
          try {
            Didomi.getInstance().currentUserStatus.consentString
          } catch (e: Throwable) {
            null
          }
        tcString?.let { this["tc_string"] = it }
        this["cast_view"] = false
      }

    val userEvent = UserEvent(ts = now, rawData = mergedAttributes)
    val activity =
      UserActivity(
        ts = now,
        appId = this.sourceId,
        sessionStatus = "IN_SESSION",
        userIdentifiers = buildIdentifiers(),
        events = listOf(userEvent),
      )

    val json = userActivityAdapter.toJson(activity)
    sendEvent(json)
  } catch (e: Exception) {
    Log.e("MediaRithmics", "Error preparing event with Moshi", e)
  }
}
