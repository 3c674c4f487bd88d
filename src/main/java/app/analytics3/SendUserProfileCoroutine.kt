package app.analytics3

import android.util.Log
import app.login2.AdvertisingIdProvider
import app.model2.UserInfos
import com.velnemex.ethanol.common.analytics.mediarithmics.UserActivity
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEvent
import com.velnemex.ethanol.repository.rmc.data.AuthMethod

suspend fun MediaRithmicsTracker.sendUserProfile() {
  try {
    // Waits for identity before the user fields are read.
    waitForIdentity()
    val adId = AdvertisingIdProvider.instance.getAdvertisingId(context)
    val now = System.currentTimeMillis()

    val user = session.userInfos.currentValue() as UserInfos?
    val authRepository = session.repositories().authRepository()
    val savedUser = authRepository.currentUser()

    val eventProps: MutableMap<String, Any?> =
      mutableMapOf("event_name" to "\$set_user_profile_properties")

    val email = user?.email
    if (!email.isNullOrBlank()) {
      // The account id is sent only for SSO users with a non-blank email, as its SHA-256 hex.
      if (savedUser?.authMethod == AuthMethod.SSO) {
        eventProps["\$user_account_id"] = email.sha256Hex()
        eventProps["\$compartment_id"] = "COMPARTMENT_ID"
      }
    }

    val dateOfBirth = user?.dateOfBirth1
    // Each optional profile field is added only when non-blank.
    if (!dateOfBirth.isNullOrBlank()) eventProps["date_of_birth"] = dateOfBirth

    val gender = user?.gender
    if (!gender.isNullOrBlank()) eventProps["gender"] = gender

    val postalCode = user?.postalCode
    if (!postalCode.isNullOrBlank()) eventProps["postal_code"] = postalCode

    val userEvent = UserEvent(time = now, properties = eventProps)
    val activity =
      UserActivity(
        id = now,
        sourceId = this.sourceId,
        type = "IN_SESSION",
        identifiers = buildIdentifiers(),
        events = listOf(userEvent),
      )

    // Any failure from here or earlier is logged, not rethrown.
    val json = userActivityAdapter.toJson(activity)
    sendEvent(json)
  } catch (e: Exception) {
    Log.e("MediaRithmics", "Error preparing \$set_user_profile_properties event", e)
  }
}
