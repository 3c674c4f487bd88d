/*
 * Suspends, polling every 50 ms, until the stored user infos hold a non-blank email that differs
 * from expectedEmail; while it stays blank or equal, it never returns.
 */
package app.analytics3

import app.model2.UserInfos
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal suspend fun MediaRithmicsTracker.waitForUserId(expectedEmail: String) {
  while (true) {
    val user = session.userInfoStore.value as UserInfos?
    val email = user?.email
    if (!email.isNullOrBlank() && email != expectedEmail) break
    delay(50.milliseconds)
  }
}
