/*
 * Blocks the calling thread while the auth repository's continueWatchingProgress runs with the
 * request's endpoint as content id and its progress, then returns that Boolean.
 */
package app.usecase

import app.auth.continueWatchingProgress
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class CheckFollowStatusUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<WatchTimeRequest?, Boolean>() {
    override fun F(followStatusRequest: WatchTimeRequest?): Boolean {
        return runBlocking {
            repositoryCollection.authRepository.continueWatchingProgress(
                contentId = followStatusRequest!!.endpoint,
                progress = followStatusRequest.progress
            )
        }
    }
}
