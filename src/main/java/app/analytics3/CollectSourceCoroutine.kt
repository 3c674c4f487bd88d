/*
 * Passes each user from the auth repository's user flow to a UserProfileSync for this tracker;
 * collectLatest cancels any unfinished handling when a newer user arrives.
 */
package app.analytics3

import com.velnemex.ethanol.repository.rmc.data.User
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MediaRithmicsTracker.collectSource() {
  val authRepository = session.repositoryCollection.authRepository
  @Suppress("UNCHECKED_CAST")
  authRepository.userFlow.collectLatest(UserProfileSync(this, null) as suspend (User?) -> Unit)
}
