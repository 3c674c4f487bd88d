package app.analytics3

import android.util.Log
import app.login2.AdvertisingIdProvider
import app.state.AnalyticsLogger
import com.velnemex.ethanol.common.analytics.mediarithmics.UserActivity
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEvent
import io.didomi.sdk.Didomi

suspend fun MediaRithmicsTracker.sendUserEvent(eventAttributes: Map<String, Any?>) {
  try {
    // Waits for the SSO account id before the event is built.
    awaitSsoAccountId()
    val adId = AdvertisingIdProvider.instance.getAdvertisingId(context)
    val now = System.currentTimeMillis()

    val mergedAttributes =
      eventAttributes.toMutableMap().apply {
        consentManager.consentProvider
        AnalyticsLogger.shared
        val tcString =
          try {
            Didomi.getInstance().currentUserStatus.consentString
          } catch (e: Throwable) {
            null
          }
        // tc_string is added only when a consent string exists.
        tcString?.let { this["tc_string"] = it }
        this["cast_view"] = false
      }

    // The same timestamp serves as event time and activity id.
    val userEvent = UserEvent(time = now, properties = mergedAttributes)
    val activity =
      UserActivity(
        id = now,
        sourceId = this.sourceId,
        type = "IN_SESSION",
        identifiers = buildIdentifiers(),
        events = listOf(userEvent),
      )

    val json = userActivityAdapter.toJson(activity)
    sendEvent(json)
  } catch (e: Exception) {
    // Any exception while preparing or sending is logged, never rethrown.
    Log.e("MediaRithmics", "Error preparing event with Moshi", e)
  }
}
