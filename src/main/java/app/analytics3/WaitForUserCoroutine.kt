/*
 * Suspends until the stored user infos hold a non-blank email, polling every 50 ms.
 */
package app.analytics3

import app.model2.UserInfos
import kotlinx.coroutines.delay

internal suspend fun MediaRithmicsTracker.waitForUser() {
  while (true) {
    val user = session.userInfoStore.value as UserInfos?
    val email = user?.email
    if (!email.isNullOrBlank()) break
    delay(50L)
  }
}
