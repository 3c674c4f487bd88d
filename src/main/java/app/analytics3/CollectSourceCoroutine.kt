package app.analytics3

import kotlinx.coroutines.flow.collectLatest

suspend fun MediaRithmicsTracker.collectSource() {
  val authRepository = session.repositories().authRepository()
  // collectLatest cancels the running sync when a new user value is emitted.
  authRepository.userFlow.collectLatest(UserProfileSync(this))
}
