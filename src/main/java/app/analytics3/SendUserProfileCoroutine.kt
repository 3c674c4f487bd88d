/*
 * Sends a $set_user_profile_properties event built from the stored user infos, after waiting for
 * the SSO account id. It uses the same activity envelope and sendEvent path as sendUserEvent. Date
 * of birth, gender and postal code are each included only when non-blank, so the payload can hold
 * just the event name.
 */
package app.analytics3

import android.util.Log
import app.login2.AdvertisingIdProvider
import app.model2.UserInfos
import com.velnemex.ethanol.common.analytics.mediarithmics.UserActivity
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEvent
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import kotlinx.coroutines.CoroutineScope

internal suspend fun MediaRithmicsTracker.sendUserProfile() {
  try {
    awaitSsoAccountId()
    val adId = AdvertisingIdProvider.getAdvertisingId(context)
    val now = System.currentTimeMillis()

    val user = session.userInfoStore.value as UserInfos?
    val authRepository = session.repositoryCollection.authRepository
    val savedUser = authRepository.currentUser()

    // The backslash keeps Kotlin from reading $ as a template, so the event name sent is literally
    // $set_user_profile_properties.
    val eventProps: MutableMap<String, Any?> =
      mutableMapOf("event_name" to "\$set_user_profile_properties")

    val email = user?.email
    if (!email.isNullOrBlank()) {
      // Account id and compartment are added only when the email is non-blank and the saved user
      // signed in by SSO; the raw email itself never goes into the event.
      if (savedUser?.authMethod == AuthMethod.SSO) {
        eventProps["\$user_account_id"] = email.sha256Hex()
        eventProps["\$compartment_id"] = "COMPARTMENT_ID"
      }
    }

    val dateOfBirth = user?.dateOfBirth
    if (!dateOfBirth.isNullOrBlank()) eventProps["date_of_birth"] = dateOfBirth

    val gender = user?.gender
    if (!gender.isNullOrBlank()) eventProps["gender"] = gender

    val postalCode = user?.postalCode
    if (!postalCode.isNullOrBlank()) eventProps["postal_code"] = postalCode

    val userEvent = UserEvent(ts = now, rawData = eventProps)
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
    Log.e("MediaRithmics", "Error preparing \$set_user_profile_properties event", e)
  }
}

/**
 * The profile send as the coroutine that UserProfileSync launches on the tracker's scope.
 */
internal class SendUserProfileCoroutine(private val tracker: MediaRithmicsTracker, completion: Any?) : suspend (CoroutineScope) -> Unit {
  /**
   * Runs the profile send in the invoking coroutine; Exceptions from it are logged inside
   * sendUserProfile and do not reach the launcher.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    tracker.sendUserProfile()
  }
}
